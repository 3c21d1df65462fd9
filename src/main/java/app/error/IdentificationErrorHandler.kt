/*
 * Turns an identification error into a message, runs follow-up network calls and finally publishes
 * that message through storeGallazaError. onError handles the error at once, or defers it while
 * waitingForResult is true. handleError either reports the error or cancels the identification. A
 * finished report, successful or not, and a successful cancellation both go on to fetch the
 * redirect URL. Every subscription runs on the IO scheduler, is observed on the main scheduler and
 * is added to the shared lifecycle CompositeDisposable, so clearing that container drops pending
 * callbacks.
 */
package app.error

import app.core.SchedulerProvider
import app.identifier.IdentifierStream
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import errors.ErrorMessageResolver
import errormessages.ErrorMessages
import identification.AutoIdentificationStatusHolder
import identification.RedirectUrlSource
import identification2.FailedStatusMarker
import gallaza.ui.steps.CancelIdentificationSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class IdentificationErrorHandler(
        val gallazaSettings: GallazaSettingsV2,
        private val libraryLifecycleDisposable: CompositeDisposable,
        private val storeGallazaError: IdentifierStream,
        private val getRedirectModelUseCase: RedirectUrlSource,
        private val rxJavaUtils: SchedulerProvider,
        private val identificationResultsRedirectionModelHandleUseCase: AutoIdentificationStatusHolder,
        private val updateIdentificationStatusOnErrorEventUseCase: FailedStatusMarker,
        private val reportErrorUseCase: ErrorReporter,
        private val mapThrowableToGallazaError: ErrorMessageResolver,
        private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
        private val cancelIdentificationUseCase: CancelIdentificationSource
) {
    /**
     * Public flag read only by onError; when true, errors wait on finishedSubject instead of being
     * handled at once.
     */
    var waitingForResult = false
    /**
     * Starts as false, so a deferred error stays pending until some caller pushes true into the
     * subject returned by reportError.
     */
    private var finishedSubject = BehaviorSubject.createDefault(false)

    fun reportError(): BehaviorSubject<Boolean> {
        return finishedSubject
    }

    fun onError(error: Throwable) {
        // While a result is pending, handle the error only once it has finished
        if (waitingForResult) {
            // Being a BehaviorSubject, the subject hands a new subscriber its latest value, so if
            // true was already pushed the error is handled immediately. False emissions are
            // ignored, and an error from the subject itself is handled in place of the original.
            libraryLifecycleDisposable.add(finishedSubject.subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler).subscribe({ finished ->
                    if (finished) {
                        handleError(error)
                    }
                }, { throwable -> handleError(throwable) }))
        } else {
            handleError(error)
        }
    }

    private fun handleError(e: Throwable) {
        gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "errorMessage:" + e.message + ", errorStackTrace:" + e.stackTraceToString() + ", errorToString: " + e, gallazaSettings.authToken, e)

        val errorMessage = mapThrowableToGallazaError.toMessage(e)

        // Whether the report succeeds or fails after the RxRetry wrapper, the redirect flow runs
        // afterwards with the same message.
        if (shouldReportError(errorMessage)) {
            val single = reportErrorUseCase.reportError().subscribeOn(rxJavaUtils.ioScheduler)
            libraryLifecycleDisposable.add(RxRetry.retrySingle(single, 5, 5, false).observeOn(rxJavaUtils.mainScheduler).subscribe({
                gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/error", gallazaSettings.authToken)
                startRedirectFlow(errorMessage)
            }, { startRedirectFlow(errorMessage) }))
        } else {
            cancelIdentification(errorMessage)
        }
    }

    /**
     * Returns false only for the token-not-valid, assertion and too-many-reattempts messages; any
     * other message, including an unrecognised one, is reported.
     */
    private fun shouldReportError(errorMessage: String): Boolean {
        return !(errorMessage == ErrorMessages.tokenNotValidError ||
                errorMessage == ErrorMessages.assertionError ||
                errorMessage == ErrorMessages.tooManyReattempts)
    }

    private fun cancelIdentification(errorIdentifier: String) {
        val request = AuthTokenRequest(gallazaSettings.authToken)
        val single = cancelIdentificationUseCase.cancelIdentification(request).subscribeOn(rxJavaUtils.ioScheduler)
        // On failure the redirect is skipped: auto identification is marked failed and the message
        // is published directly.
        libraryLifecycleDisposable.add(RxRetry.retrySingle(single, 5, 5, false).observeOn(rxJavaUtils.mainScheduler).subscribe({ startRedirectFlow(errorIdentifier) }) {
            updateIdentificationStatusOnErrorEventUseCase.markAutoIdentificationFailed()
            storeGallazaError.publishIdentifier(errorIdentifier)
        })
    }

    private fun startRedirectFlow(errorIdentifier: String) {
        fetchRedirectModel(errorIdentifier)
    }

    private fun fetchRedirectModel(errorIdentifier: String) {
        libraryLifecycleDisposable.add(getRedirectModelUseCase.getRedirectUrl().subscribeOn(rxJavaUtils.ioScheduler)
            .observeOn(rxJavaUtils.mainScheduler).subscribe({ response ->
                gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/get/redirect-url", gallazaSettings.authToken)
                // The status holder is updated from the response before the message is published.
                identificationResultsRedirectionModelHandleUseCase.updateFromUrlResponse(response)
                storeGallazaError.publishIdentifier(errorIdentifier)
            }) {
                // A failed redirect fetch still publishes the message, after marking auto
                // identification failed.
                updateIdentificationStatusOnErrorEventUseCase.markAutoIdentificationFailed()
                storeGallazaError.publishIdentifier(errorIdentifier)
            })
    }
}
