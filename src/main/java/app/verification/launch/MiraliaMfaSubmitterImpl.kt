/*
 * Submits an MFA model through the API with retryable settings. The request runs on the io
 * scheduler and the result is handled on the main scheduler. The success callback runs only after
 * a successful response, and failures go to the error handler instead. The subscription is added
 * to compositeDisposable, so disposing it cancels a pending submission.
 */
package app.verification.launch

import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.logging.InternalLoggingHandler
import app.rx.retrySingle
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel
import io.reactivex.disposables.CompositeDisposable

class MiraliaMfaSubmitterImpl(
    private val apiService: APIService,
    private val rxJavaUtils: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val handleErrorUseCase: IdentificationErrorHandler,
) : MiraliaMfaSubmitter {
    override fun submitMfa(mfaSubmissionModel: MFASubmissionModel, success: () -> Unit) {
        // The start event is logged right away when submitMfa is called, before the request is
        // subscribed. The auth token comes from the error handler's settings, not from the model.
        gallazaInternalLoggingHandlerUseCase.logEvent(
            loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            message = "started - identification/submit-miralia-mfa",
            authToken = handleErrorUseCase.gallazaSettings.authToken,
        )
        compositeDisposable.add(
            apiService.submitMiraliaMFA(mfaSubmissionModel)
                .retrySingle(5, 5L, false)
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe({
                    gallazaInternalLoggingHandlerUseCase.logEvent(
                        loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        message = "finished - identification/submit-miralia-mfa",
                        authToken = handleErrorUseCase.gallazaSettings.authToken,
                    )
                    // This runs on the main scheduler after the finish log. The response body
                    // itself is not used.
                    success()
                }, { error ->
                    handleErrorUseCase.onError(error)
                }),
        )
    }
}
