/*
 * Fetches a liveness session token. It logs the start of the request, posts the auth token with
 * the regular retry settings, and maps the response into a LivenessSessionToken.
 */
package liveness.flow

import app.logging.InternalLoggingHandler
import app.network.GallazaLivenessApi
import app.rx.retrySingle
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import io.reactivex.Single
import liveness.mapping.LivenessSessionTokenMapper
import liveness.token.LivenessSessionToken

class SessionTokenUseCase(
    private val apiService: GallazaLivenessApi,
    private val loggingHandlerUseCase: InternalLoggingHandler,
) {
    fun fetchSessionToken(authToken: String): Single<LivenessSessionToken> {
        loggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/session-token/v3", authToken)
        // map is applied after retrySingle, so only a successful response reaches the mapper. An
        // error left after the retries passes through to the subscriber unchanged.
        return apiService.requestSessionToken(AuthTokenRequest(authToken)).retrySingle(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false).map {
            LivenessSessionTokenMapper.map(livenessSessionTokenResponseDTO = it)
        }
    }
}
