/*
 * Supplies the identification redirect URL, built from the shared auth token request and retried
 * with the regular-network retry settings.
 */
package identification

import app.auth.AuthTokenRequestFactory
import app.core.SchedulerProvider
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService

import io.reactivex.Single

class RedirectUrlRepository(
    private val apiService: APIService,
    private val rxJavaUtils: SchedulerProvider,
    private val internalLoggingHandlerUseCase: InternalLoggingHandler,
    private val getNetworkingRequestBodies: AuthTokenRequestFactory
) :
    RedirectUrlSource {
    override fun getRedirectUrl(): Single<URLResponse> {
        // The request body and the start log are produced when getRedirectUrl is called, not when
        // the returned Single is subscribed; the token is logged, or an empty string when it is
        // null.
        val authTokenRequest = getNetworkingRequestBodies.createAuthTokenRequest()
        internalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/get/redirect-url", authTokenRequest.authToken ?: ""
        )
        val redirectUrlResponse = apiService.getRedirectUrlResponse(authTokenRequest)
        // No subscribeOn or observeOn is applied, so the subscriber decides the threads.
        return RxRetry.retrySingle(redirectUrlResponse, ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }

}
