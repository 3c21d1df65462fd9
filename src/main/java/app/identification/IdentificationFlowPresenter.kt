/*
 * Keeps the state of one identification session and decides when the backend is asked to start
 * processing it. Choosing a document, re-analyzing it or taking retake steps all go through
 * startSession. startSession resets the step lists and upload statuses, recreates the per-session
 * subjects, and zips four trigger subjects: document type set (clearSession), country set
 * (submit), capture ready (startCapture) and all photos uploaded (saveUploadResult). When all four
 * have emitted true, zoomReadySubject is raised; its subscriber lowers it again and calls
 * startProcessing, whose response either delivers a result at once or hands the current document
 * to the result-checking flow. The request, the zoomReadySubject subscription and the zip
 * subscription are held in three separate disposable containers, so each can be cleared on its
 * own.
 */
package app.identification

import app.core.SchedulerProvider
import app.document.model.IdentificationSession
import app.document.model.IdentificationStep
import app.document.model.UploadStep
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.identification2.AutoIdentificationListener
import app.logging.InternalLoggingHandler
import app.model2.CountryData
import app.rx.RxRetry
import app.state2.UploadProgressController
import callbacks.ResultDelivery
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.ObservingIdentificationSessionEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.identificationresults.domain.models.StartProcessingResponseModel
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import identification.AuthenticationResultFlow
import identification.ProcessingStarter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import mapping.RetakeStepsMapper
import upload.BackgroundPhotosUploadingStatus

/**
 * This class stores data relating to current session in one place
 */
class IdentificationFlowPresenter(
    private val libraryLifecycleDisposables: CompositeDisposable,
    private val lifecycleDisposables: CompositeDisposable,
    private val identificationSessionDisposables: CompositeDisposable,
    private val sessionData: GallazaSessionConfig?,
    private val uploadedPhotosStateStore: UploadProgressController,
    private val startProcessingUseCase: ProcessingStarter,
    private val checkingResultsUseCase: AuthenticationResultFlow,
    private val identificationResultsManager: RetakeStepsMapper,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private val rxJavaUtils: SchedulerProvider,
    private val callbacksHandlingUseCase: ResultDelivery,
    private val updateStatusAfterResultsUseCase: AutoIdentificationListener) : GallazaSessionStore {

    /**
     * Set through setProgress, reset to 0 at every session start, and returned by getRetryCount.
     */
    private var currentStepIndex = 0
    override var logger: InternalLoggingHandler? = null
    override var selectedCountry: CountryData? = null
    override var loginResponse: MiraliaLoginResponse? = null

    /**
     * saveUploadResult dereferences this with !!, so an upload result may only arrive after a
     * document has been set.
     */
    private var currentDocument: IdentificationSession? = null
    /**
     * Both lateinit triggers are assigned only in resetSession, so calling startCapture,
     * combinedTriggers or notifyAllPhotosUploaded before the first session start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var zoomSDKSubjectTrigger: BehaviorSubject<Boolean>
    lateinit var allPhotosUploadedTrigger: BehaviorSubject<Boolean>
    /**
     * Created once and never replaced. onZoomReadyChanged sets it back to false right after it
     * turns true, so the re-subscription in finishSession replays false and does not start
     * processing a second time.
     */
    val zoomReadySubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var photoUploadResults: PublishSubject<PhotoUploadResultModel> = PublishSubject.create()
    private var steps: MutableList<IdentificationStep> = mutableListOf()
    private val documentTypeSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var stepsLoadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var documentTypeItemSetSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var countrySelectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Starts false and turns true when record identification is off, or once no step status is
     * still LOADING.
     */
    private var photosUploadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(
        false)
    /**
     * One entry per recorded step. REGULAR sessions start from an empty list, while other modes
     * append to the existing one.
     */
    private var stepStatuses: MutableList<BackgroundPhotosUploadingStatus> = mutableListOf()

    override fun startProcessing() {
        logger?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - start-process",
            sessionData?.getAuthToken() ?: "")

        // sessionData must be non-null here. The request runs on the io scheduler, is wrapped by
        // RxRetry.retryWithDelay and is observed on main. It is held in
        // libraryLifecycleDisposables, so reset, finishSession and showError do not cancel it.
        val request = startProcessingUseCase.startProcessing(sessionData!!.gallazaSettings.authToken).subscribeOn(
            rxJavaUtils.ioScheduler)
        libraryLifecycleDisposables.add(
            RxRetry.retryWithDelay(request, 5, 5L, false).observeOn(
                rxJavaUtils.mainScheduler).subscribe({ response: StartProcessingResponseModel ->
                logger?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                                 "finished - start-process",
                                 sessionData!!.getAuthToken())
                handleStartProcessingResponse(response)
            }, { error ->
                handleStartProcessingError(error)
            }))
    }

    /**
     * Reports the upload to the flow controller and feeds the fourth zipped trigger.
     */
    private fun notifyAllPhotosUploaded() {
        GallazaUserFlowController.onPhotosUploaded(true)
        allPhotosUploadedTrigger.onNext(true)
    }

    /**
     * zip pairs emissions in order and emits only after each subject has emitted. Because
     * BehaviorSubjects replay their last value, a country or document type set in an earlier
     * session counts at once, unless pause or resetFlow replaced that subject. The fields are read
     * when this is called, so a subject replaced later is seen only by the next startSession.
     */
    private fun combinedTriggers(): Observable<Boolean> {
        return Observable.zip(
            documentTypeItemSetSubject,
            countrySelectedSubject,
            zoomSDKSubjectTrigger,
            allPhotosUploadedTrigger,
            { a, b, c, d -> combineTriggers(a, b, c, d) })
    }

    override fun getVerifyingState(): BehaviorSubject<Boolean> {
        return documentTypeSubject
    }

    /**
     * Disposes only the zoomReadySubject subscription; the zip subscription and any start-process
     * request keep running.
     */
    override fun reset() {
        lifecycleDisposables.clear()
    }

    override fun startCapture() {
        zoomSDKSubjectTrigger.onNext(true)
    }

    override fun finishSession() {
        // Clearing first keeps a single subscriber on zoomReadySubject. Otherwise each session
        // start would add another subscriber, and processing would start once per subscriber.
        lifecycleDisposables.clear()
        lifecycleDisposables.add(
            zoomReadySubject.subscribeOn(rxJavaUtils.ioScheduler).observeOn(
                rxJavaUtils.mainScheduler).subscribe({ combinedTriggersSet ->
                onZoomReadyChanged(combinedTriggersSet)
            }, { error ->
                handleError(error)
            }))
    }

    override fun getDocument(): IdentificationSession? {
        return currentDocument
    }

    override fun getDocumentType(): IdentificationSession? {
        return getDocument()
    }

    override fun resume() {
        // Emits true only the first time, because the subject has a value afterwards.
        if (!documentTypeSubject.hasValue()) {
            documentTypeSubject.onNext(true)
        }
    }

    override fun pause() {
        // Drops the stored country value, so the next session's zip waits for a new submit().
        countrySelectedSubject = BehaviorSubject.create()
    }

    override fun getRetryCount(): Int {
        return currentStepIndex
    }

    override fun cancel() {
        // Removes every upload status, so setErrorStatus sees an empty list and signals completion
        // on its next call.
        stepStatuses.clear()
    }

    override fun submit() {
        logger?.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
                         "CountrySet",
                         sessionData!!.gallazaSettings.authToken)
        countrySelectedSubject.onNext(true)
    }

    override fun retry() {
        // Keeps only the statuses whose step equals the FRONT json name.
        stepStatuses.removeAll { step ->
            step.step != Step.FRONT.jsonName
        }
    }

    override fun showError() {
        // Disposes the current zip subscription without touching the subjects.
        identificationSessionDisposables.clear()
    }

    override fun getUploadResults(): PublishSubject<PhotoUploadResultModel> {
        return photoUploadResults
    }

    override fun complete() {
        // Anyone still holding the subject from getUploadResults receives nothing after this.
        photoUploadResults = PublishSubject.create()
    }

    override fun exitFlow() {
        // Holders of the old subject from getUploadingState stop receiving updates.
        stepsLoadedSubject = BehaviorSubject.create()
    }

    override fun resetFlow() {
        documentTypeItemSetSubject = BehaviorSubject.create()
    }

    override fun getUploadingState(): BehaviorSubject<Boolean> {
        return stepsLoadedSubject
    }

    override fun clearSession() {
        logger?.logEvent(GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag,
                         "DocumentTypeItemSet",
                         sessionData!!.gallazaSettings.authToken)
        // Feeds the document-type trigger of the zip.
        documentTypeItemSetSubject.onNext(true)
    }

    override fun setProgress(progress: Int) {
        currentStepIndex = progress
    }

    override fun setCurrentDocument(document: IdentificationSession?) {
        currentDocument = document
    }

    override fun setSelectedDocument(documentTypeClass: IdentificationSession) {
        setCurrentDocument(documentTypeClass)
        // REGULAR mode also resets upload statuses and photosUploadedSubject in resetSession.
        startSession(documentTypeClass.combinedSteps,
                     ObservingIdentificationSessionEnum.REGULAR)
    }

    override fun removeDocument(updatedDocument: IdentificationSession) {
        setCurrentDocument(updatedDocument)
        // ANALYZATION keeps the existing upload statuses and appends any new ones.
        startSession(updatedDocument.combinedSteps,
                     ObservingIdentificationSessionEnum.ANALYZATION)
    }

    private fun resetSession(identificationSteps: List<IdentificationStep>,
                             identificationSession: ObservingIdentificationSessionEnum) {
        setProgress(0)
        // New trigger subjects must exist before startCapture below and before startSession
        // subscribes combinedTriggers. Otherwise values from the last session would leak in or the
        // lateinit fields would be unset.
        stepsLoadedSubject = BehaviorSubject.create()
        zoomSDKSubjectTrigger = BehaviorSubject.create()
        allPhotosUploadedTrigger = BehaviorSubject.create()
        // Only a REGULAR session discards earlier statuses; RETAKE and ANALYZATION keep them.
        when (identificationSession) {
            ObservingIdentificationSessionEnum.REGULAR -> {
                stepStatuses = mutableListOf()
                photosUploadedSubject = BehaviorSubject.createDefault(false)
            }
            else -> {
                // Do nothing
            }
        }
        exitFlow()
        // Without record identification no statuses are tracked, so photos count as uploaded right
        // away.
        if (sessionData!!.isRecordIdentification()) {
            createStepStatuses(identificationSteps)
        } else {
            photosUploadedSubject.onNext(true)
        }
        steps = identificationSteps.toMutableList()
        // With zoom liveness and a FACE step, for example [FRONT, FACE], LIVENESS is appended,
        // giving [FRONT, FACE, LIVENESS], and the capture trigger waits for an explicit
        // startCapture(). Otherwise the trigger fires immediately.
        if (!requiresFaceStep(identificationSteps)) {
            startCapture()
        } else {
            steps.add(IdentificationStep.SimpleStep(Step.LIVENESS.toString()))
        }

        uploadedPhotosStateStore.setUploadedPhotos(steps)
    }

    override fun setRetakeSteps(retakeSteps: RetakeSteps) {
        // Each retake step from the mapper becomes a SimpleStep named by its toString.
        val steps = identificationResultsManager.toRetakeSteps(retakeSteps).map { step -> IdentificationStep.SimpleStep(step.toString()) }
        startSession(steps, ObservingIdentificationSessionEnum.RETAKE)
    }

    private fun startSession(identificationSteps: List<IdentificationStep>,
                             identificationSession: ObservingIdentificationSessionEnum) {
        // Order matters: the old zip is disposed before its subjects are replaced, then the
        // zoomReadySubject listener is attached before the new zip can raise it.
        checkingResultsUseCase.emitEmptyResult()
        showError()
        resetSession(identificationSteps, identificationSession)
        finishSession()
        identificationSessionDisposables.add(
            combinedTriggers().subscribeOn(rxJavaUtils.ioScheduler).observeOn(
                rxJavaUtils.mainScheduler).subscribe { onAllTriggersCombined(it) })
    }

    override fun saveUploadResult(response: PhotoUploadResultModel,
                                  step: String,
                                  skipAnalysis: SkipAnalysisEnum) {
        // NotSkip only forwards the response. The three listed values mark the step finished, and
        // any other value is ignored.
        when (skipAnalysis) {
            SkipAnalysisEnum.NotSkip -> {
                photoUploadResults.onNext(response)
            }
            SkipAnalysisEnum.Skip, SkipAnalysisEnum.NotUsing, SkipAnalysisEnum.Success -> {
                val document = getDocument()!!
                // If no upload step has this name, indexOfFirst returns -1 and the indexing below
                // throws.
                val uploadIndex = document.imageUploadSteps.indexOfFirst { it.step.name == step }
                val uploadedStep = document.imageUploadSteps[uploadIndex].step
                document.imageUploadSteps[uploadIndex] = UploadStep.FinishedUploading(uploadedStep)
                // MIRALIA steps are left out, so a pending MIRALIA upload never holds back the
                // all-photos-uploaded trigger.
                val stepsWithoutMiralia =
                    document.imageUploadSteps.filter { it.step.name != Step.MIRALIA.name }
                // Example: FRONT, BACK and MIRALIA all waiting. Saving FRONT, then BACK, leaves no
                // non-MIRALIA step waiting, so BACK fires the trigger. Every later save fires it
                // again.
                if (stepsWithoutMiralia.none { it is UploadStep.WaitingToUpload }) {
                    notifyAllPhotosUploaded()
                }
                stepsLoadedSubject.onNext(true)
                photoUploadResults.onNext(response)
                uploadedPhotosStateStore.updatePhotoStatus(
                    step,
                    IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Needs non-null sessionData. The step count is unchanged unless this returns true.
     */
    private fun requiresFaceStep(identificationSteps: List<IdentificationStep>) =
        sessionData!!.isZoomLiveliness() && identificationSteps.any { it.name == Step.FACE.name }

    private fun handleStartProcessingResponse(response: StartProcessingResponseModel) {
        // When waiting is skipped, the status is set to UNVERIFIED and the pending result is
        // delivered; otherwise the result screen is attached to the current document.
        if (response.skipWaitingForResults) {
            updateStatusAfterResultsUseCase.onAutoIdentificationStatus(
                AutoIdentificationStatus.UNVERIFIED)
            callbacksHandlingUseCase.deliverPendingResult()
        } else {
            GallazaUserFlowController.onProcessingStarted(true)
            checkingResultsUseCase.attachScreen(getDocument())
        }
    }

    private fun createStepStatuses(identificationSteps: List<IdentificationStep>) {
        photosUploadedSubject = BehaviorSubject.createDefault(false)
        // Only steps whose name equals some Step jsonName get a LOADING entry. Entries are
        // appended, so a step started twice gets two entries.
        identificationSteps.filter { step ->
            Step.values().any { it.jsonName == step.name }
        }.forEach {
            stepStatuses.add(BackgroundPhotosUploadingStatus(it.name, Status.LOADING))
        }
    }

    override fun setErrorStatus(step: String, status: Status) {
        // filter copies references, so setting status here updates the shared entry. Only the
        // first LOADING entry for the step changes, so with duplicates each call settles one of
        // them.
        stepStatuses.filter { it.step == step && it.status == Status.LOADING }.let {
            it.getOrNull(0)?.status = status
        }
        // An empty list also counts as done, so this emits true whenever no statuses are tracked.
        if (stepStatuses.none { it.status == Status.LOADING }) {
            photosUploadedSubject.onNext(true)
        }
    }

    private fun combineTriggers(setDocumentTypeSubjectTrigger: Boolean,
                                setDocumentIssuingCountryTrigger: Boolean,
                                zoomSDKSubjectTrigger: Boolean,
                                allPhotosUploadedTrigger: Boolean): Boolean {
        // Only emissions of true ever reach this, so in practice the result is true.
        return setDocumentTypeSubjectTrigger && setDocumentIssuingCountryTrigger && zoomSDKSubjectTrigger && allPhotosUploadedTrigger
    }

    private fun onZoomReadyChanged(combinedTriggersSet: Boolean) {
        if (combinedTriggersSet) {
            // Lowering the flag before starting keeps a replayed value from starting processing
            // again.
            zoomReadySubject.onNext(false)
            startProcessing()
        }
    }

    private fun handleStartProcessingError(error: Throwable) {
        handleErrorUseCase.onError(error)
    }

    private fun onAllTriggersCombined(areAllTriggersSet: Boolean) {
        // A false result never raises the flag.
        if (areAllTriggersSet) {
            zoomReadySubject.onNext(true)
        }
    }

    private fun handleError(error: Throwable) {
        handleErrorUseCase.onError(error)
    }
}
