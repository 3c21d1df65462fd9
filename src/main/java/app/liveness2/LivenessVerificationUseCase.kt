/*
 * Submits a captured liveness check to the enrollment endpoint and reports the outcome.
 * submitLiveness marks the LIVENESS step as loading, logs the start with the auth token, and sends
 * an enrollment request on the io scheduler wrapped in RxRetry. onLivenessResponse handles the
 * response on the main scheduler: it logs, marks the step successful and starts capture only on an
 * explicit true, and then passes the success flag to the caller's callback. Request failures go to
 * the shared error handler.
 */
package app.liveness2

import app.core.SchedulerProvider
import app.identification.GallazaSessionStore
import app.error.IdentificationErrorHandler
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.state2.UploadProgressController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional
import sdk.support.RandomIdProvider

import io.reactivex.disposables.CompositeDisposable

class LivenessVerificationUseCase(
    private val storeIdentificationSessionData: GallazaSessionStore,
    storeUploadedPhotosStateUseCase: UploadProgressController,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private val libraryLifecycleCompositeDisposable: CompositeDisposable,
    private val rxJavaUtils: SchedulerProvider,
    gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val apiService: APIServiceOptional
) : LivenessVerifier {

    private val storeUploadedPhotosStateUseCase: UploadProgressController
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler

    init {
        this.storeUploadedPhotosStateUseCase = storeUploadedPhotosStateUseCase
        this.gallazaInternalLoggingHandlerUseCase = gallazaInternalLoggingHandlerUseCase
    }

    /**
     * Submit liveness check to the server
     */
    override fun submitLiveness(livenessCheck: LivenessCheck, callback: (success: Boolean?) -> Unit) {
        // Set before any network work, so the status shows loading even if the request later
        // fails.
        storeUploadedPhotosStateUseCase.updatePhotoStatus(
            Step.LIVENESS.toString(),
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING
        )
        // The auth token is logged as the event detail, with an empty string when it is null.
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - liveliness/verify/v3",
            livenessCheck.authToken ?: ""
        )

        // Generated once per submission, outside the retried Single, so every retry of the same
        // enrollment sends the same key.
        val idempotencyKey: String = RandomIdProvider.generateUuid()
        val enroll = apiService.enrollUserLiveness(
            LivenessEnrollmentModel(
                livenessCheck.authToken,
                livenessCheck.sessionToken,
                livenessCheck.faceScan,
                livenessCheck.auditTrail,
                livenessCheck.lowQualityAuditTrailImage,
                idempotencyKey,
            )
        )
            .subscribeOn(rxJavaUtils.ioScheduler)
        // Held by the library-wide CompositeDisposable, so it ends with that lifecycle. On error
        // the callback is not invoked; only handleErrorUseCase receives the failure.
        libraryLifecycleCompositeDisposable.add(
            RxRetry.retrySingle(enroll, 5, 5L, false)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe(
                    { response ->
                        onLivenessResponse(livenessCheck, callback, response)
                    },
                    { error ->
                        onLivenessError(error)
                    }
                )
        )
    }

    private fun onLivenessResponse(
        livenessCheck: LivenessCheck,
        callback: (success: Boolean?) -> Unit,
        result: LivenessEnrollmentResponseModel
    ) {
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - liveliness/verify/v3",
            livenessCheck.authToken ?: ""
        )
        // Only an explicit true starts capture and sets SUCCESS, and both happen before the
        // callback runs; null or false change no status here.
        if (result.success == true) {
            storeIdentificationSessionData.startCapture()
            storeUploadedPhotosStateUseCase.updatePhotoStatus(
                Step.LIVENESS.toString(),
                IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
            )
        }
        // Receives the raw nullable flag, so callers must handle null separately from true and
        // false.
        callback(result.success)
    }

    private fun onLivenessError(error: Throwable) {
        handleErrorUseCase.onError(error)
    }
}
