/*
 * Requests partner info for the stored auth token and wraps the API Single in the regular network
 * retry policy. It logs only a start event; InitialDataLoader logs the matching finish event.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.session.GallazaConfigStore
import io.reactivex.Single

class PartnerInfoFetcher(
    private val apiService: APIService,
    private val userDetailsStore: GallazaConfigStore,
    private val loggingHandler: InternalLoggingHandler?
) {

    fun getPartnerInfo(): Single<PartnerInfoDTO> {
        // This logs when getPartnerInfo is called, not on subscribe, so retry attempts do not log
        // the start again.
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - partner/info",
            userDetailsStore.settings.authToken
        )

        // The token is captured once in the request body, so every retry resends the same token,
        // even if the stored one changes in between.
        var partnerInfoSingle: Single<PartnerInfoDTO> =
            apiService.getPartnerInfo(AuthTokenRequest(userDetailsStore.settings.authToken))

        return RxRetry.retrySingle(partnerInfoSingle, ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }
}
