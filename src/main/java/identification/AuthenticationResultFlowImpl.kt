/*
 * Polls the identification result endpoint every three seconds until it reports a finished
 * processing status, then routes the response. During in-process identification, responses go to
 * the global callback controller. Otherwise a finished result passes through a redirect-URL fetch
 * before it is emitted. Polling starts from attachScreen, and pause and resume gate it through the
 * active flag and a replaceable disposable set. Clearing listening once a finished response is
 * handled keeps a later resume from restarting polling.
 */
package identification

import app.core.SchedulerProvider
import app.document.model.IdentificationSession
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.identifier.IdentifierStream
import app.logging.InternalLoggingHandler
import app.rx.retryObservable
import app.state2.AuthResultAccessor
import app.state2.SharedValueHolder
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus
import com.gallaza.gallazaSdk.api.models.GallazaProcessingResultState
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import errormessages.ErrorMessages
import gallaza.mapper.AuthenticationResultMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import mapping.GallazaStatusMapper

class AuthenticationResultFlowImpl(
        private val userDetails: GallazaSessionConfig?,
        private val apiService: APIService,
        private val errorHandler: IdentificationErrorHandler,
        private val schedulers: SchedulerProvider,
        private val lifecycleDisposables: CompositeDisposable,
        private val getRedirectModelUseCase: RedirectUrlSource,
        private val redirectionModelHandler: AutoIdentificationStatusHolder,
        private val storeSavedResponse: AuthResultAccessor,
        private val loggingHandler: InternalLoggingHandler,
        private val storeError: IdentifierStream,
) : AuthenticationResultFlow {

    /**
     * Set by attachScreen and cleared once a finished response is handled; startPolling returns at
     * once while it is false.
     */
    private var listening = false
    private var screen: IdentificationSession? = null
    /**
     * A BehaviorSubject, so a late subscriber still gets the latest result.
     */
    private val resultSubject = BehaviorSubject.create<IdentificationResultResponse?>()
    /**
     * Cleared by pause and checked at the start of every poll cycle, so a cycle run while it is
     * false completes empty without a request.
     */
    private var active = true
    /**
     * Holds only the poll loops; the redirect fetch goes into lifecycleDisposables, so pause does
     * not cancel it.
     */
    private var subscriptions = CompositeDisposable()

    override val results: BehaviorSubject<IdentificationResultResponse?> get() = resultSubject

    /**
     * One poll: the token request is retried per the regular network constants, then mapped;
     * userDetails must be non-null or the assertion throws.
     */
    private fun checkAuthenticationStatus(): Observable<AuthenticationResultResponseInternal> {
        if (!active) return Observable.empty()

        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/get/result", userDetails!!.gallazaSettings.authToken)

        val observable = apiService.checkAuthenticationStatusObservable(AuthTokenRequest(userDetails.gallazaSettings.authToken)).toObservable()

        return observable.retryObservable(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false).map(::mapToResult)
    }

    private fun startPolling() {
        if (!listening) return

        // defer rebuilds the request on every resubscription, so each cycle re-reads active.
        // repeatWhen resubscribes three seconds after each completion. takeUntil passes the first
        // finished response through and then completes the loop.
        val observable = Observable.defer(::checkAuthenticationStatus)
                .repeatWhen(::delayBeforeRetry)
                .takeUntil(Predicate(::isFinished))
                .doOnNext {
                    if (it != null) {
                        loggingHandler.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/get/result",
                            userDetails!!.gallazaSettings.authToken,
                        )
                    }
                }
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)

        // A second retry layer wraps the whole loop; once it gives up, the error goes to
        // errorHandler and polling stays stopped until resume. Each call adds another loop to
        // subscriptions.
        subscriptions.add(observable.retryObservable(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false).subscribe(::processResponse, errorHandler::onError))
    }

    override fun attachScreen(screen: IdentificationSession?) {
        this.screen = screen
        listening = true
        startPolling()
    }

    override fun pause() {
        active = false
        subscriptions.clear()
    }

    override fun resume() {
        active = true
        // startPolling then runs only while listening is still true, so after a finished result
        // resume starts nothing.
        subscriptions = CompositeDisposable()
        startPolling()
    }

    override fun emitEmptyResult() {
        resultSubject.onNext(IdentificationResultResponse.EmptyData)
    }

    private fun isFinished(response: AuthenticationResultResponseInternal) = response.processingStatus.equals(GallazaProcessingStatus.FINISHED.status, ignoreCase = true)

    /**
     * A finished response stops listening, is stored and is reported to the callback controller
     * without a resultSubject emission. A processing response is reported and also emitted. Any
     * other status is ignored.
     */
    private fun dispatchStatus(internal: AuthenticationResultResponseInternal) {
        when {
            isFinished(internal) -> {
                listening = false
                storeSavedResponse.authResult = internal

                GallazaCallbackController.onIdentificationStatusReceived(
                        GallazaIdentificationResultStatus(
                                GallazaStatusMapper.toGallazaStatus(internal.identificationStatus),
                                GallazaProcessingResultState.FINISHED(
                                    internal.attemptsLeft.toInt() > 0,
                                    internal.getRetakeSteps(),
                                )))
            }
            // Unlike isFinished, this comparison is case-sensitive.
            internal.processingStatus == GallazaProcessingStatus.PROCESSING.status -> {
                GallazaCallbackController.onIdentificationStatusReceived(GallazaIdentificationResultStatus(
                        GallazaStatusMapper.toGallazaStatus(
                                internal.identificationStatus),
                        GallazaProcessingResultState.PROCESSING))
                resultSubject.onNext(IdentificationResultResponse.IdentificationResultResponseData(internal))
            }
        }
    }

    private fun processResponse(internal: AuthenticationResultResponseInternal) {
        when {
            // screen comes from attachScreen; both assertions throw if it or userDetails is
            // missing.
            userDetails!!.isInProcessIdentification(screen!!) ->
                dispatchStatus(internal)
            internal.processingStatus.equals(GallazaProcessingStatus.FINISHED.status, ignoreCase = true) -> {
                listening = false
                handleAuthenticationResult(internal)
            }
            else ->
                resultSubject.onNext(IdentificationResultResponse.IdentificationResultResponseData(internal))
        }
    }

    override fun handleAuthenticationResult(response: AuthenticationResultResponseInternal) {
        // An NFC failure publishes the error and returns, so no redirect is fetched and no result
        // is emitted.
        if (response.nfcFailed) {
            storeError.publishIdentifier(ErrorMessages.nfcAuthFailedError)
            return
        }

        lifecycleDisposables.add(getRedirectModelUseCase.getRedirectUrl()
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)
                .subscribe({
                    loggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - identification/get/redirect-url",
                        userDetails!!.gallazaSettings.authToken,
                    )

                    // Both the shared redirect value and the status holder are updated before the
                    // emission below, so observers reacting to the result can already read them.
                    SharedValueHolder.sharedValue = it.redirectUrl
                    redirectionModelHandler.updateFromUrlResponse(it)

                    resultSubject.onNext(IdentificationResultResponse.IdentificationResultResponseData(response))
                }, errorHandler::onError))
    }

    private fun <T> delayBeforeRetry(observable: Observable<T>): ObservableSource<T> {
        // Shifting each completion signal puts three seconds between the end of one request,
        // retries included, and the next.
        return observable.delay(3, TimeUnit.SECONDS)
    }

    private fun mapToResult(dto: AuthenticationResultResponseInternalDTO) = AuthenticationResultMapper.map(dto)
}
