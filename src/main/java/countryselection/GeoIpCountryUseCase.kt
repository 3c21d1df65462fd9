/*
 * Asks the API for the country code of the user's IP and logs the start of the request with the
 * configured auth token.
 */
package countryselection

import app.logging.InternalLoggingHandler
import app.rx.retrySingle
import app.session.GallazaConfigStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.CountryCodeDTO
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single

/**
 * Fetches country code based on user IP.
 */
class GeoIpCountryUseCase(
    private val apiService : APIService,
    private val loggingHandler : InternalLoggingHandler?,
    private val storeUserDetails : GallazaConfigStore
) {
    fun fetchCountryByIp(): Single<CountryCodeDTO> {

        // The log entry is written when this method is called, even if the returned Single is
        // never subscribed.
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - other/geoip-country", storeUserDetails.settings.authToken)
        // Returns the Single without subscribing, so the caller chooses the threads and owns the
        // subscription.
        return apiService.countryByIP.retrySingle(5, 5L, false)
    }
}
