/*
 * Cancels the current identification on the backend and then fetches the redirect URL, as one
 * chain. cancelIdentification starts the chain. The cancel call and the redirect fetch each get
 * their own retry. Results are handled on the main scheduler. On success the auto-identification
 * status holder is updated from the URL response, and then the pending result is delivered. Any
 * failure goes to the error handler.
 */
package identification2

import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.logging.InternalLoggingHandler
import app.rx.retryStrategy
import callbacks.ResultDelivery
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import identification.AutoIdentificationStatusHolder
import identification.RedirectUrlSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

internal class IdentificationCanceller(
        private val apiService: APIService,
        private val identificationUserDetailsService: GallazaSessionConfig,
        private val getRedirectModelUseCase: RedirectUrlSource,
        private val disposables: CompositeDisposable,
        private val rxJavaUtils: SchedulerProvider,
        private val errorUseCase: IdentificationErrorHandler,
        private val loggingHandler: InternalLoggingHandler,
        private val redirectionModelHandler: AutoIdentificationStatusHolder,
        private val callbacksHandler: ResultDelivery
) : IdentificationCancellation{

    override fun cancelIdentification(){
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/cancel", identificationUserDetailsService.gallazaSettings.authToken)
        // subscribeOn sits after flatMap, yet it still moves the upstream cancel call onto the io
        // scheduler. observeOn makes both handlers run on the main scheduler.
        val disposable = cancelIdentificationObservable().flatMap { fetchRedirectUrl(it) }
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe({ handleCancelResponse(it) }, { handleCancelError(it) })
        disposables.add(disposable)
    }

    /**
     * The retry wraps only the cancel request, which is sent with the session auth token.
     */
    private fun cancelIdentificationObservable(): Single<ResponseBody> {
        return apiService.cancelIdentification(AuthTokenRequest(identificationUserDetailsService.gallazaSettings.authToken))
                .retryStrategy(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }

    /**
     * The cancel response body is not read. It only acts as the trigger, so the redirect URL is
     * fetched only after cancelling succeeds.
     */
    private fun fetchRedirectUrl(responseBody: ResponseBody): SingleSource<URLResponse> {
        return getRedirectModelUseCase.getRedirectUrl()
                .retryStrategy(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
                .subscribeOn(rxJavaUtils.ioScheduler)
    }

    /**
     * Both "finished" events are logged only here. So if the cancel succeeds but the redirect
     * fetch fails, no finish of the cancel call is logged.
     */
    private fun handleCancelResponse(response: URLResponse) {
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/cancel", identificationUserDetailsService
                        .gallazaSettings.authToken)
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/get/redirect-url",
                identificationUserDetailsService.gallazaSettings.authToken)
        // The status holder is updated from the response before the pending result is delivered on
        // the next line.
        redirectionModelHandler.updateFromUrlResponse(response)
        callbacksHandler.deliverPendingResult()
    }

    /**
     * A failure of either request, after retries, ends here. No finish events are logged and no
     * result is delivered.
     */
    private fun handleCancelError(e: Throwable) = errorUseCase.onError(e)
}
