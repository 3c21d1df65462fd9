/*
 * Drives the identification results screen. It subscribes to a results stream from the controller
 * on the IO scheduler, stores finished results and publishes loading and success states through
 * LiveData, and it also mirrors the uploaded-photos state into a mediator for the UI. Once a
 * result is in hand, routeByStatus dispatches on its status string to approval, denial, suspicion,
 * manual-review or fallback handling. Those handlers mostly forward to the main view model or post
 * one-shot events here, and session config flags and the attempts-left count decide between an
 * immediate redirect, a retake prompt or an error. The subscriptions start only through restart
 * and end in onCleared; the class also builds the styled "document not found" text and picks the
 * next step of a retake.
 */
package gallaza.results.viewmodel

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.SchedulerProvider
import app.document.model.IdentificationStep
import app.errors.ErrorNavigationPolicy
import app.flow.GallazaSessionConfig
import app.gallaza.results.ErrorMessageLocalizer
import app.gallaza.results.ResultStepMapper
import app.identification.GallazaSessionStore
import app.model2.CountryData
import app.state2.AuthResultStore
import app.state2.UploadProgressController
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import com.gallaza.gallazaSdk.identificationresults.domain.models.MiraliaStatus
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.networking.domain.models.Resource
import com.gallazaSdk.R
import errormessages.ErrorMessages
import identification.results.step.IdentificationResultsStep
import identification.results.ui.IdentificationResultsUIViewModel
import identification2.IdentificationResultsController
import app.state2.UploadProgressController as RetakeStepsUseCase
import identification.UploadedPhotosStateProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import livedata.Event
import kotlin.Pair

/**
 * sessionConfig, sessionDataSource and statusSource are nullable and each use checks for null.
 * Through the import alias, retakeStepsUseCase has the same type as uploadProgressController.
 */
class IdentificationResultsViewModel(
    private val sessionConfig: GallazaSessionConfig?,
    private val uploadedPhotosStateProvider: UploadedPhotosStateProvider,
    private val sessionDataSource: GallazaSessionStore?,
    private val errorNavigationPolicy: ErrorNavigationPolicy,
    private val statusSource: IdentificationResultsController?,
    private val authResultStore: AuthResultStore,
    private val uploadProgressController: UploadProgressController,
    private val rxJavaUtils: SchedulerProvider,
    private val retakeStepsUseCase: RetakeStepsUseCase,
    private val gallazaMainViewModel: GallazaViewModel
) : ViewModel() {
    /**
     * Fed only from uploadedPhotosState, which observeIdentificationResults attaches, and updated
     * through postUiState.
     */
    private val identificationResultsLiveData: MediatorLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>> =
        MediatorLiveData()
    /**
     * Holds loading from the moment of subscription, then success once a data response arrives. An
     * EmptyData response leaves it unchanged, so the loading state stays.
     */
    private var authResultLiveData: MutableLiveData<Resource<AuthenticationResultResponseInternal>> =
        MutableLiveData()
    /**
     * One-shot result events, set by the approved path and by the non-redirect, non-retry denied
     * path.
     */
    private var resultLiveData: MutableLiveData<Event<AuthenticationResultResponseInternal>> =
        MutableLiveData()
    /**
     * Within this class only handleDenied writes it, and always with an Event holding null.
     */
    private var messageLiveData: MutableLiveData<Event<String?>> = MutableLiveData()
    /**
     * Pairs a localized error message with the result it came from; set only by postErrorMessage.
     */
    private var pairLiveData: MutableLiveData<Event<Pair<String, AuthenticationResultResponseInternal>>> =
        MutableLiveData()

    /**
     * Set true when onProcessingStatus sees FINISHED, reset by restart, and also settable from
     * outside through setStarted.
     */
    private var started = false
    private val messageFormatter = ResultStepMapper()
    private val disposables = CompositeDisposable()

    /**
     * Holds the most recently created manual review dialog; each showManualReviewDialog call
     * replaces it.
     */
    private var alertDialog: AlertDialog? = null


    fun setStarted(started: Boolean) {
        this.started = started
    }

    /**
     * Both conditions must hold, so a null sessionConfig gives false. The approved path checks
     * this only after ruling out an immediate redirect.
     */
    fun canRetake() = !isImmediateRedirect() && sessionConfig?.isReviewSuccessful() == true


    fun getAuthResultLiveData(): MutableLiveData<Resource<AuthenticationResultResponseInternal>> =
        authResultLiveData

    fun isStarted() = started
    fun getIdentificationResultsLiveData(): MediatorLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>> =
        identificationResultsLiveData

    fun getSessionConfig() = sessionConfig

    fun getPairLiveData(): LiveData<Event<Pair<String, AuthenticationResultResponseInternal>>> =
        pairLiveData

    fun getMessageLiveData(): LiveData<Event<String?>> = messageLiveData

    fun getResultLiveData(): LiveData<Event<AuthenticationResultResponseInternal>> = resultLiveData

    /**
     * clear() rather than dispose() keeps the composite usable for the new subscription. Without
     * it, an earlier subscription would keep delivering results alongside the new one.
     */
    fun restart() {
        started = false
        disposables.clear()
        subscribeToStatusUpdates()
        observeIdentificationResults()
    }

    /**
     * The source is removed before it is added again because MediatorLiveData rejects the same
     * source with a different observer, and each ::postUiState reference is a new observer.
     * Repeated restarts therefore leave one link.
     */
    private fun observeIdentificationResults() {
        identificationResultsLiveData.apply {
            removeSource(uploadedPhotosStateProvider.uploadedPhotosState)
            addSource(
                uploadedPhotosStateProvider.uploadedPhotosState,
                ::postUiState
            )
        }
    }

    /**
     * A null statusSource means nothing subscribes and authResultLiveData keeps its old value.
     * doOnSubscribe sits below subscribeOn, so setLoadingState runs on the thread that calls
     * restart, and because it sets value directly that must be the main thread. Each emission
     * first goes through handleResponseStatus, which may store a finished result, and then through
     * handleIdentificationData, which posts success.
     */
    private fun subscribeToStatusUpdates() {
        val controller = statusSource ?: return

        disposables.add(
            controller
                .getResults()
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .doOnSubscribe(::setLoadingState)
                .doOnNext { handleResponseStatus(it!!) }
                .subscribe { handleIdentificationData(it!!) }

        )
    }


    /**
     * dispose(), unlike the clear() in restart, makes the composite dispose anything added to it
     * later.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Chains with postDelayedRetake: 900 ms here plus 500 ms there means an approved result
     * reaches handleAuthResult about 1400 ms after handleApproved runs.
     */
    private fun postDelayedHandling(
        authenticationResultResponse: AuthenticationResultResponseInternal
    ) {
        Handler(Looper.getMainLooper()).postDelayed(
            { postDelayedRetake(authenticationResultResponse) },
            900
        )
    }

    /**
     * A null sessionDataSource passes a null document type on to resolveState.
     */
    fun buildMessage(locale: Locale): IdentificationResultsStep {
        val session = sessionDataSource?.getDocumentType()
        return messageFormatter.resolveState(session, locale)
    }


    /**
     * Compares the result's status string with each enum constant's status. DENIED goes to
     * handleIdentificationResult, and any unmatched status, including an unknown one, falls to
     * handleDenied.
     */
    fun routeByStatus(
        response: AuthenticationResultResponseInternal, activity: AppCompatActivity
    ) {
        when (response.identificationStatus) {
            GallazaIdentificationStatus.APPROVED.status -> handleApproved(response)

            GallazaIdentificationStatus.DENIED.status -> {
                handleIdentificationResult(response, activity)
            }

            GallazaIdentificationStatus.SUSPECTED.status -> handleSuspected(response)

            GallazaIdentificationStatus.REVIEWING.status -> showManualReview(activity)

            else -> handleDenied(response, activity)
        }
    }

    /**
     * A null sessionConfig counts as no immediate redirect.
     */
    fun isImmediateRedirect(): Boolean = sessionConfig?.isImmediateRedirect() == true

    /**
     * Only in immediate-redirect mode does the error policy decide; in every other mode the answer
     * is false whatever the error is.
     */
    fun handleErrorResponse(gallazaErrorResponse: GallazaErrorResponse): Boolean =
        if (isImmediateRedirect()) {
            errorNavigationPolicy.isRecoverable(gallazaErrorResponse)
        } else {
            false
        }


    /**
     * Checks run in order. With no redirect, attemptsLeft "2" gives false. With attemptsLeft "0"
     * or no result, the review-failed flag decides: true if it is set, false if it is unset or the
     * config is null.
     */
    fun shouldRetry(authResult: AuthenticationResultResponseInternal? = null): Boolean =
        if (isImmediateRedirect()) {
            false
        } else if (authResult != null && hasAttemptsLeft(authResult)) {
            false
        } else {
            sessionConfig?.isReviewFailed() == true
        }

    /**
     * A case-insensitive match with "0" means no attempts are left; any other text, such as "3",
     * counts as attempts remaining.
     */
    fun hasAttemptsLeft(authenticationResultResponse: AuthenticationResultResponseInternal): Boolean =
        !authenticationResultResponse.attemptsLeft.equals(
            "0",
            true
        )

    /**
     * The Disposable argument only matches the doOnSubscribe signature and is not used.
     */
    private fun setLoadingState(disposable: Disposable) {
        getAuthResultLiveData().value = Resource.loading(null)
    }

    private fun handleResponseStatus(response: IdentificationResultResponse) {
        handleFinishedStatus(response)
    }

    private fun updateResultSuccess(response: IdentificationResultResponse) {
        when (response) {
            is IdentificationResultResponse.IdentificationResultResponseData -> {
                authResultLiveData.value = Resource.success(response.data)
            }

            IdentificationResultResponse.EmptyData -> {
            }

        }
    }

    private fun handleIdentificationData(response: IdentificationResultResponse) {
        updateResultSuccess(response)
    }

    /**
     * Only a case-insensitive match with FINISHED stores the result. Any other status, and
     * EmptyData, leave the previously stored pendingResult in place.
     */
    private fun handleFinishedStatus(response: IdentificationResultResponse) {
        when (response) {
            is IdentificationResultResponse.IdentificationResultResponseData -> {
                if (response.data.processingStatus.equals(
                        GallazaProcessingStatus.FINISHED.toString(),
                        true
                    )
                ) {
                    authResultStore.pendingResult = response.data
                }
            }

            IdentificationResultResponse.EmptyData -> {}
        }
    }

    /**
     * Builds one of two layouts, each starting with the response text and a blank line. For
     * example, with the country not skipped and a passport, it reads: response, then part 1, the
     * highlighted passport title, part 3 and the highlighted country name.
     */
    fun buildNotFoundMessage(
        context: Context,
        response: String,
        currentDocument: DocumentTypeEnum,
        documentCountry: CountryData?
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        // First layout: a single skipped document with the country not skipped. It names only the
        // country and no document title. If documentCountry is null, it ends with the country
        // label and a trailing space.
        if (sessionConfig?.isSingleDocumentSkipped() == true && sessionConfig.getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped) {
            spannableStringBuilder.append(response)
            spannableStringBuilder.append("\n")
            spannableStringBuilder.append("\n")

            spannableStringBuilder.append(context.getString(R.string.gallaza_identification_results_doc_not_found_dialog_description_country_part_v2))
            spannableStringBuilder.append(" ")
            documentCountry?.let {
                spannableStringBuilder.append(
                    createStyledSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                R.color.gallazaIdentificationResultsViewDocNotFoundAlertDescriptionDocumentHighlightColorV2
                            )
                        ),
                        it.name,
                        true
                    )
                )
            }

            return spannableStringBuilder
        } else {
            // Second layout, which is also used when sessionConfig is null. The highlighted
            // document title always appears here.
            spannableStringBuilder.append(response)
            spannableStringBuilder.append("\n")
            spannableStringBuilder.append("\n")

            spannableStringBuilder.append(context.getString(R.string.gallaza_identification_results_doc_not_found_dialog_description_part_1_v2))
            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(
                createStyledSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.gallazaIdentificationResultsViewDocNotFoundAlertDescriptionDocumentHighlightColorV2
                        )
                    ),
                    context.getString(getDocumentTitleRes(currentDocument)),
                    true
                )
            )

            // The country sentence is added only when the country is not skipped. With a null
            // config the comparison is false, so it is left out.
            if (sessionConfig?.getIssuingCountrySkippedState() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped) {
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append(context.getString(R.string.gallaza_identification_results_doc_not_found_dialog_description_part_3_v2))
                spannableStringBuilder.append(" ")
                documentCountry?.let {
                    spannableStringBuilder.append(
                        createStyledSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.gallazaIdentificationResultsViewDocNotFoundAlertDescriptionDocumentHighlightColorV2
                                )
                            ),
                            it.name,
                            true
                        )
                    )
                }
            }

            return spannableStringBuilder
        }
    }


    /**
     * The branch order matters. A redirect hands the result straight to the main view model, a
     * possible retake raises the prompt, and otherwise the result event is published and the
     * delayed dispatch begins.
     */
    private fun handleApproved(authResult: AuthenticationResultResponseInternal) {
        when {
            isImmediateRedirect() -> gallazaMainViewModel.handleAuthResult(authResult)
            canRetake() -> postManualReviewFlag()
            else -> {
                resultLiveData.value = Event(authResult)
                postDelayedHandling(authResult)
            }
        }
    }

    /**
     * The suspected-status notification always fires first, before any branch is taken. A result
     * that will be manually reviewed raises the prompt; otherwise the main view model's manual
     * review event is set.
     */
    private fun handleSuspected(authResult: AuthenticationResultResponseInternal) {
        gallazaMainViewModel.getUpdateIdentificationWithSuspectedStatus().onSuspectedIdentification()

        when {
            isImmediateRedirect() -> gallazaMainViewModel.handleAuthResult(authResult)
            authResult.willBeManuallyReviewed == true -> postManualReviewFlag()
            else -> gallazaMainViewModel.getManualReviewLiveData()
                .setValue(
                    Event(true)
                )
        }
    }

    /**
     * Outside redirect mode this clears the stored auth result, emits an empty message event and
     * passes an unexpected-error GallazaError, with its message localized through the activity, to
     * clearGallazaError.
     */
    private fun handleDenied(
        authResult: AuthenticationResultResponseInternal, activity: AppCompatActivity
    ) {
        when {
            isImmediateRedirect() -> gallazaMainViewModel.handleAuthResult(authResult)
            else -> {
                gallazaMainViewModel.getStoreIdentificationCallbackStatusRegular().clearAuthResult()
                messageLiveData.value = Event<String?>(null)
                gallazaMainViewModel.clearGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            ErrorMessages.unexpectedError, ErrorMessages.getErrorMessage(
                                activity, ErrorMessages.unexpectedError
                            )
                        )
                    )
                )
            }
        }
    }

    private fun showManualReview(activity: AppCompatActivity) {
        showManualReviewDialog(activity)
    }

    /**
     * Turns on the upload loading indicator with postValue, then hands the result to the main view
     * model 500 ms later on the main looper.
     */
    private fun postDelayedRetake(
        authenticationResultResponse: AuthenticationResultResponseInternal
    ) {
        gallazaMainViewModel.getPhotoUploadViewModel().loadingLiveData.postValue(true)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            { dispatchResult(authenticationResultResponse) },
            500
        )
    }

    private fun dispatchResult(authResult: AuthenticationResultResponseInternal) {
        gallazaMainViewModel.handleAuthResult(authResult)
    }


    /**
     * Shared prompt event. It is raised by the approved path when a retake is possible, by
     * suspected results that will be manually reviewed, by denied results that shouldRetry, and
     * when the manual review dialog is confirmed.
     */
    private fun postManualReviewFlag() {
        gallazaMainViewModel.getPromptLiveData().setValue(Event(true))
    }

    /**
     * Shows a dialog with a single positive button that only raises the prompt event.
     */
    private fun showManualReviewDialog(activity: AppCompatActivity) {
        val dialogBuilder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)

        val fullMessage = activity.resources.getString(R.string.gallaza_alert_title_manual_reviewing_information)

        dialogBuilder.setTitle(fullMessage)
        dialogBuilder.setMessage(activity.resources.getString(R.string.gallaza_alert_message_manual_reviewing_information))

        dialogBuilder.setPositiveButton(
            activity.resources.getString(
                R.string.gallaza_alert_positive_button_manual_reviewing_information
            )
        ) { _, _ ->
            onManualReviewConfirmed()
        }
        alertDialog = dialogBuilder.create()
        // Dialog buttons exist only after show(), so the button colour is applied afterwards and
        // the null-safe call covers a missing button. Because the dialog is not cancelable, it can
        // be dismissed only through the button.
        alertDialog?.let {
            it.show()
            it.setCancelable(false)
            it.getButton(DialogInterface.BUTTON_POSITIVE)
                ?.setTextColor(
                    ContextCompat.getColor(
                        activity, R.color.gallazaDefaultAlertDialogPositiveButtonColor
                    )
                )
        }
    }

    private fun onManualReviewConfirmed() {
        postManualReviewFlag()
    }

    /**
     * postValue allows calls from any thread; several posts in quick succession may be delivered
     * as only the last one.
     */
    private fun postUiState(uiState: IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>) {
        getIdentificationResultsLiveData().postValue(uiState)
    }

    /**
     * This throws if sessionConfig is null or the activity is not GallazaMainActivity. The Zoom ID
     * check takes priority over a face retake step, and the main view model navigates only when
     * neither applies.
     */
    fun navigateToNextStep(activity: AppCompatActivity) {

        val storedConfig = sessionConfig!!

        // Navigate to Zoom ID Check
        if (storedConfig.isZoomIdCheckUsed()) {
            (activity as GallazaMainActivity).apply {
                this.gallazaPresenterHolder.presenter.launchZoomIdCheck(ZoomIdCheckInitializationParentVC.IdentificationResults)
            }
            return
        }

        // getRetakeStep needs a stored auth result, which onProcessingStatus sets on FINISHED, and
        // at least one retake step; first() throws on an empty list.
        if (storedConfig.isFaceStep(getRetakeStep())) {
            (activity as GallazaMainActivity).apply {
                // The activity is passed as both arguments of attach.
                this.livenessView!!.let {
                    it.attach(this, this)
                }
            }
            return
        }

        // Reached only when neither the Zoom ID check nor a face retake step applies.
        gallazaMainViewModel.navigate()
    }

    /**
     * The when is used as an expression over the enum, so it must cover every constant, and a new
     * DocumentTypeEnum value needs a branch here.
     */
    private fun getDocumentTitleRes(documentType: DocumentTypeEnum): Int = with(documentType) {
        when (this) {
            DocumentTypeEnum.ID_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_id_card_v2 }
            DocumentTypeEnum.DRIVER_LICENSE -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_driver_license_v2 }
            DocumentTypeEnum.OTHER -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_document_v2 }
            DocumentTypeEnum.PASSPORT -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_passport_v2 }
            DocumentTypeEnum.RESIDENCE_PERMIT -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_residence_permit_v2 }
            DocumentTypeEnum.VISA -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_visa_v2 }
            DocumentTypeEnum.BORDER_CROSSING -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_border_crossing_v2 }
            DocumentTypeEnum.ASYLUM -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_asylum_v2 }
            DocumentTypeEnum.NATIONAL_PASSPORT -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_national_passport_v2 }
            DocumentTypeEnum.INTERNATIONAL_PASSPORT -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_international_passport_v2 }
            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_provisional_driver_license_v2 }
            DocumentTypeEnum.VOTER_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_voter_card_v2 }
            DocumentTypeEnum.OLD_ID_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_old_id_card_v2 }
            DocumentTypeEnum.TRAVEL_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_travel_card_v2 }
            DocumentTypeEnum.PHOTO_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_photo_card_v2 }
            DocumentTypeEnum.MILITARY_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_military_card_v2 }
            DocumentTypeEnum.PROOF_OF_AGE_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_proof_of_age_card_v2 }
            DocumentTypeEnum.DIPLOMATIC_ID -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_diplomatic_id_card_v2 }
            DocumentTypeEnum.PAN_CARD -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_pan_card_title_v2 }
            DocumentTypeEnum.AADHAAR -> { R.string.gallaza_identification_results_doc_not_found_dialog_description_part_2_aadhaar_card_title_v2 }
        }
    }

    // First retake step of the stored authentication result
    private fun getRetakeStep(): IdentificationStep =
        gallazaMainViewModel.getRetakeSteps(gallazaMainViewModel.getStoreIdentificationCallbackStatusRegular().getAuthResult()!!.retakeSteps).map { step -> IdentificationStep.SimpleStep(step.toString()) }.first()

    /**
     * Both spans cover the whole text, for example 0 to 9 for "Lithuania". With
     * EXCLUSIVE_EXCLUSIVE, text appended right after the span does not take on its colour or bold
     * style.
     */
    private fun createStyledSpan(
        colorSpan: ForegroundColorSpan,
        text: String,
        isBold: Boolean
    ): SpannableString {
        return SpannableString(text).apply {
            setSpan(colorSpan, 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Only FINISHED does anything. It marks the screen started and stores the result where
     * getRetakeStep reads it and handleDenied clears it, then clears the uploaded photos.
     */
    fun onProcessingStatus(
        response: AuthenticationResultResponseInternal, processingStatus: GallazaProcessingStatus
    ) {
        when (processingStatus) {
            GallazaProcessingStatus.FINISHED -> {
                started = true
                gallazaMainViewModel.getStoreIdentificationCallbackStatusRegular().setAuthResult(response)
                uploadProgressController.clearPhotos()
            }

            else -> {}
        }
    }

    /**
     * DENIED path. A redirect with attemptsLeft "0" hands the result straight on. A redirect with
     * attempts left falls through, because shouldRetry is false in redirect mode, and ends in the
     * else branch.
     */
    private fun handleIdentificationResult(
        authResult: AuthenticationResultResponseInternal, activity: AppCompatActivity
    ) {
        when {
            isImmediateRedirect() && !hasAttemptsLeft(authResult) -> gallazaMainViewModel.handleAuthResult(
                authResult
            )

            // Example: no redirect, attemptsLeft "0" and the review-failed flag set raise the
            // prompt instead of showing the result.
            shouldRetry(authResult) -> postManualReviewFlag()
            else -> {
                resultLiveData.value = Event(authResult)
                // With no errorMessage, only the result event is published and neither a retake
                // nor an error message follows.
                authResult.errorMessage?.let {
                    // A registered in-process results handler sends the flow into a retake;
                    // without one, the localized message is posted instead.
                    if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null) {
                        handleRetake(authResult, activity)
                    } else {
                        postErrorMessage(it, authResult)
                    }
                }
            }
        }
    }

    /**
     * When no attempts are left, a too-many-reattempts error is passed to clearGallazaError with
     * the extra argument false. Otherwise the retake state is reset and the flow type is set to
     * RETAKE before any navigation or status event.
     */
    private fun handleRetake(
        authResult: AuthenticationResultResponseInternal, activity: AppCompatActivity
    ) {
        if (!hasAttemptsLeft(authResult)) {
            gallazaMainViewModel.clearGallazaError(
                GallazaError(
                    GallazaErrorResponse(
                        ErrorMessages.tooManyReattempts,
                        ErrorMessages.getErrorMessage(
                            activity, ErrorMessages.tooManyReattempts
                        )
                    ), false
                )
            )
        } else {
            retakeStepsUseCase.reset()
            // A null flow store leaves the flow type unchanged, but the code still goes on to
            // navigate.
            gallazaMainViewModel.getIdentificationFlowStore()?.flowType = GallazaFlowType.RETAKE

            // miraliaStatus is a string, so it is compared with the enum constant's name. A match
            // raises the document status event instead of navigating.
            if (authResult.miraliaStatus == MiraliaStatus.USER_ERROR.name) {
                gallazaMainViewModel.getDocumentStatus().setValue(Event(true))
            } else {
                navigateToNextStep(activity)
            }
        }
    }

    private fun postErrorMessage(
        errorMessage: ErrorMessage,
        authenticationResultResponse: AuthenticationResultResponseInternal
    ) {
        // Uses the selected locale if one is set, otherwise the device's language code, such as
        // "en" for an English default.
        val defaultLanguage = Locale.getDefault()
        val locale = gallazaMainViewModel.getGallazaSettings().selectedLocale ?: defaultLanguage.language
        val message = ErrorMessageLocalizer.localize(locale, errorMessage)

        pairLiveData.setValue(Event(Pair(message, authenticationResultResponse)))
    }

}
