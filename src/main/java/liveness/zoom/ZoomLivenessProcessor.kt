/*
 * Runs a FaceTec face liveness session followed by an ID scan, sends each result to the backend,
 * and reports failures to processingDelegate. Construction checks the SDK lockout status first. It
 * then loads and saves a license, initializes the SDK, fetches a session token and launches the
 * session activity, with this object acting as both the face and the ID processor. The SDK then
 * passes the face result to processSessionWhileFaceTecSDKWaits and the ID result to
 * processIDScanWhileFaceTecSDKWaits. statusSubject orders the two uploads so that the ID check
 * waits until enrollment reports FINISHED. Every Rx subscription goes into compositeDisposable,
 * and activityContext must be a NavigatingBaseActivity.
 */
package liveness.zoom

import android.content.Context

import app.core.RxJavaUtils
import app.flow.IdentificationUserDetailsService
import app.liveness2.ZoomLicenseSourceWrapper
import app.liveness2.ZoomLicenseUseCase
import app.liveness2.FaceTecInitializer as ZoomSdkInitializationUseCase
import app.logging.InternalLoggingHandler

import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecIDScanProcessor
import com.facetec.sdk.FaceTecIDScanResult
import com.facetec.sdk.FaceTecIDScanResultCallback
import com.facetec.sdk.FaceTecIDScanStatus
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessIdCheckStatus
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import liveness.flow.IdCheckRequestSender
import liveness.flow.LivenessEnrollUseCase
import liveness.flow.SessionTokenUseCase
import liveness.token.LivenessSessionToken

import sdk.support.RandomIdProvider

/**
 * Custom processor, which handles face liveliness and identity verification operations.
 */
class ZoomLivenessProcessor(
        private val identificationUserDetailsService: IdentificationUserDetailsService,
        private val rxJavaUtils: RxJavaUtils,
        private val getLivenessSessionTokenResponseUseCase: SessionTokenUseCase,
        private val enrollUserUseCase: LivenessEnrollUseCase,
        private val verifyIdLivenessUseCase: IdCheckRequestSender,
        private val compositeDisposable: CompositeDisposable,
        private val activityContext: Context,
        val processingDelegate: LivenessProcessingDelegate,
        //UseCases
        private val getZoomLicenseUseCaseWithoutStream: ZoomLicenseSourceWrapper,
        private val setZoomLicenseUseCaseWithoutStream: ZoomLicenseUseCase,
        private val zoomSDKInitializationUseCase: ZoomSdkInitializationUseCase,
        //Loggers
        private val internalLoggingHandlerUseCase: InternalLoggingHandler,
        override val zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC
) : LivenessProcessorBase(), FaceTecFaceScanProcessor, FaceTecIDScanProcessor {
    /**
     * Enrollment progress, read by the ID-scan upload. As a BehaviorSubject it replays the latest
     * status to new subscribers, so an ID scan that arrives after enrollment has already finished
     * sees FINISHED at once.
     */
    private var statusSubject = BehaviorSubject.createDefault(LivenessIdCheckStatus.NOT_STARTED)

    /**
     * Result of the last proceedToNextStep call.
     */
    override var processing = false

    /**
     * Id that relates the enrollment and the ID verification calls of one session.
     */
    private lateinit var externalDatabaseRefId: String

    /*------------------------------------------------------------------------------*
     * PRIVATE METHODS
     *------------------------------------------------------------------------------*/
    /**
     * Reset all variables, which might be defined previously.
     */
    private fun reset() {
        // A new id for this session, shared by the enrollment request and the ID check request.
        externalDatabaseRefId = RandomIdProvider.generateUuid()
        // clear() disposes earlier subscriptions but leaves the container usable for the ones
        // added afterwards.
        compositeDisposable.clear()
        // Sets the replayed status back, so a later ID-scan subscriber waits for a fresh FINISHED.
        statusSubject.onNext(LivenessIdCheckStatus.NOT_STARTED)
    }

    /**
     * Resets the liveness view state of the activity.
     */
    private fun resetViewState() {
        (activityContext as NavigatingBaseActivity).mainViewModel.getLivenessViewState().getViewResetSubject()
                .onNext(true)
        (activityContext as NavigatingBaseActivity).mainViewModel.getLivenessViewState().setSessionRunning(false)
    }

    /**
     * This is the request [getLivenessSessionTokenResponseUseCase] sent in order to generate session.
     */
    private fun fetchSessionToken() {
        // The auth token is read at call time. The request runs on the IO scheduler and its result
        // is observed on the main scheduler, so handleSessionToken, which launches the session
        // activity, runs there.
        val disposable = getLivenessSessionTokenResponseUseCase.fetchSessionToken(identificationUserDetailsService.getAuthToken())
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe(this::handleSessionToken)
                { error -> processingDelegate.onError(error) }
        compositeDisposable.add(disposable)
    }

    /**
     * This function will handle the response from the [fetchSessionToken] and start the actual photo capture session.
     */
    private fun handleSessionToken(sessionToken: LivenessSessionToken) {
        internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - liveliness/session-token/v3", identificationUserDetailsService.gallazaSettings.authToken)
        launchSession(sessionToken)
    }

    /**
     * Launches the FaceTec session with the given session token.
     */
    private fun launchSession(sessionToken: LivenessSessionToken) {
        (this.activityContext as NavigatingBaseActivity).mainViewModel.getLivenessViewState().setSessionRunning(true)
        // Passes this object twice, as the face scan processor and as the ID scan processor, so
        // the SDK routes both results back into this class. setSessionRunning(true) above is
        // undone by resetViewState once a result is handled.
        FaceTecSessionActivity.createAndLaunchSession(activityContext, this, this, sessionToken.token)
    }

    /**
     * Loads the license and initializes the FaceTec SDK with it.
     */
    private fun checkLicense(
            context: Context,
            settings: GallazaSettingsV2
    ) {
        // Chain order: doOnSubscribe tells the delegate to reset before the load starts. On
        // success the license is saved first and then handed to SDK initialization, whose outcome
        // arrives in ZoomInitializeCallback. A failure in loading or saving reaches onError, and
        // no initialization takes place.
        val disposable = getZoomLicenseUseCaseWithoutStream.loadLicense()
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .doOnSubscribe { processingDelegate.onSessionReset() }
                .doOnSuccess {
                    internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - liveliness/license/mobile", identificationUserDetailsService.gallazaSettings.authToken)
                    //save the loaded license
                    setZoomLicenseUseCaseWithoutStream.saveLicense(it)
                }.subscribe({ license ->
                    zoomSDKInitializationUseCase.initializeWithSettings(
                            context,
                            settings,
                            license,
                            ZoomInitializeCallback()
                    )
                }) { error -> processingDelegate.onError(error) }
        compositeDisposable.add(disposable)
    }

    /*------------------------------------------------------------------------------*
     * PUBLIC METHODS
     *------------------------------------------------------------------------------*/
    override fun processIDScanWhileFaceTecSDKWaits(
            zoomIDScanResult: FaceTecIDScanResult?,
            zoomIDScanResultCallback: FaceTecIDScanResultCallback?
    ) {
        // Without both a result and a callback nothing is uploaded. The callback, if present, is
        // cancelled, and the view state is reset so the activity leaves its running state.
        if (zoomIDScanResult == null || zoomIDScanResultCallback == null) {
            zoomIDScanResultCallback?.cancel()
            resetViewState()
            return
        }

        when {
            zoomIDScanResult.status != FaceTecIDScanStatus.SUCCESS -> {
                zoomIDScanResultCallback.cancel()
                resetViewState()
                return
            }
            // A successful status without an idScan payload is also cancelled, because there is
            // nothing to submit.
            zoomIDScanResult.idScan == null -> {
                zoomIDScanResultCallback.cancel()
                resetViewState()
                return
            }
        }

        // The upload below runs later, so it reads this local copy of the id taken now rather than
        // the field.
        val copyRef = externalDatabaseRefId
        // Waits for enrollment. The filter drops NOT_STARTED and STARTED, and flatMapSingle
        // submits the ID check once for each FINISHED emission. If enrollment has already
        // finished, the replayed value triggers the submit immediately.
        val disposable = statusSubject.subscribeOn(rxJavaUtils.ioScheduler)
                .filter { it == LivenessIdCheckStatus.FINISHED }
                .flatMapSingle {
                    verifyIdLivenessUseCase.submitIdCheck(
                            identificationUserDetailsService.getAuthToken(),
                            zoomIDScanResult,
                            copyRef,
                            identificationUserDetailsService.isRecordIdentification()
                    ).subscribeOn(rxJavaUtils.ioScheduler)
                }.observeOn(rxJavaUtils.mainScheduler)
                .subscribe({ idCheckResponseBody ->
                    internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - liveliness/verify-id/v3", identificationUserDetailsService.gallazaSettings.authToken)
                    // wasProcessed is compared with true, so both false and null cancel the SDK
                    // step.
                    if (idCheckResponseBody.wasProcessed == true) {
                        // proceedToNextStep hands the server blob back to the SDK, and its Boolean
                        // result is kept in processing.
                        processing = zoomIDScanResultCallback.proceedToNextStep(idCheckResponseBody.scanResultBlob)
                    } else {
                        zoomIDScanResultCallback.cancel()
                    }
                    // Runs on both branches, so the view state leaves running mode whatever the
                    // server decided.
                    resetViewState()
                }) { error -> processingDelegate.onError(error) }
        compositeDisposable.add(disposable)
    }

    /**
     * Called by the SDK with the face scan result. It enrolls the face and, through statusSubject,
     * releases any ID check waiting in processIDScanWhileFaceTecSDKWaits.
     */
    override fun processSessionWhileFaceTecSDKWaits(
            zoomSessionResult: FaceTecSessionResult?,
            zoomFaceScanResultCallback: FaceTecFaceScanResultCallback?
    ) {
        //Without a result or a callback, cancel and return.
        if (zoomFaceScanResultCallback == null || zoomSessionResult == null) {
            zoomFaceScanResultCallback?.cancel()
            resetViewState()
            return
        }

        // Only SESSION_COMPLETED_SUCCESSFULLY is enrolled. Any other status cancels without
        // touching statusSubject, so a waiting ID check keeps waiting.
        if (zoomSessionResult!!.status != FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            zoomFaceScanResultCallback!!.cancel()
            resetViewState()
            return
        }
        // STARTED is emitted when the request is subscribed, and FINISHED follows on success and
        // on failure alike.
        val disposable = enrollUserUseCase.enrollLiveness(
                identificationUserDetailsService.getAuthToken(),
                zoomSessionResult, externalDatabaseRefId,
                identificationUserDetailsService.isRecordIdentification()
        ).subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .doOnSubscribe { statusSubject.onNext(LivenessIdCheckStatus.STARTED) }
                .subscribe({ idCheckResponseBody ->
                    internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - liveliness/enrollment/v3", identificationUserDetailsService.gallazaSettings.authToken)
                    // Same rule as the ID path: only wasProcessed == true proceeds, while false or
                    // null cancels.
                    if (idCheckResponseBody.wasProcessed == true) {
                        processing = zoomFaceScanResultCallback!!.proceedToNextStep(idCheckResponseBody.scanResultBlob!!)
                    } else {
                        zoomFaceScanResultCallback!!.cancel()
                    }
                    resetViewState()
                    // Emitted after the SDK callback has been handled, so the ID check is sent
                    // only once the enrollment response has been passed on.
                    statusSubject.onNext(LivenessIdCheckStatus.FINISHED)
                }) {
                    // The error path cancels the face step but still emits FINISHED, so a pending
                    // ID check is still submitted after a failed enrollment.
                    zoomFaceScanResultCallback!!.cancel()
                    resetViewState()
                    statusSubject.onNext(LivenessIdCheckStatus.FINISHED)
                    // The delegate learns of the error only after the status change.
                    processingDelegate.onError(it)
                }

        compositeDisposable.add(disposable)
    }

    /*------------------------------------------------------------------------------*
 * CALLBACK LISTENERS
 *------------------------------------------------------------------------------*/
    inner class ZoomInitializeCallback : FaceTecSDK.InitializeCallback() {
        /**
         * Receives the result of the SDK initialization started in checkLicense.
         */
        override fun onCompletion(successful: Boolean) {
            if (successful) {
                // On success the flow continues to the token request and the session launch.
                fetchSessionToken()
            } else {
                // A failed initialization is reported as a lockout, and no session is launched.
                processingDelegate.onDeviceLockedOut()
            }
        }
    }

    /*------------------------------------------------------------------------------*
 * INITIALIZATION
 *------------------------------------------------------------------------------*/
    init {
        // reset() must run first so that externalDatabaseRefId is set before any callback reads
        // it. This block sits after the property declarations because Kotlin runs initializers in
        // source order; placed above them, statusSubject would not yet exist.
        reset()
        // getStatus is queried twice. Either lockout state stops the flow before any license or
        // network request is made.
        if (FaceTecSDK.getStatus(activityContext) == FaceTecSDKStatus.DEVICE_LOCKED_OUT
                || FaceTecSDK.getStatus(activityContext) == FaceTecSDKStatus.GRACE_PERIOD_EXCEEDED) {
            processingDelegate.onDeviceLockedOut()
        } else {
            // Otherwise the license chain starts. It runs asynchronously, so the constructor
            // returns before the SDK is ready.
            checkLicense(activityContext, identificationUserDetailsService.gallazaSettings)
        }
    }
}
