/*
 * Supplies the liveness license as a Single. It uses the copy in the holder when one exists;
 * otherwise it requests the license over the network with RxRetry and maps the DTO to
 * AppCredentials. fetchLicense never writes the fetched value back to the holder, so a later call
 * fetches again unless someone passes it to saveLicense.
 */
package app.liveness

import app.identity.credentials.AppCredentials
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.session.GallazaConfigStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.data.models.LivelinessLicenseDTO
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import liveliness.license.LivelinessLicenseHolder
import sdk.support.LivenessLicenseMapper

class LivenessLicenseRepository constructor(
    private val storeUserDetailsDetails: GallazaConfigStore,
    private val internalLoggingHandlerUseCase: InternalLoggingHandler,
    private val apiService: APIService,
    private val zoomLicenseDatasStore: LivelinessLicenseHolder
) : LivenessLicenseStore {
    override fun fetchLicense(): Single<AppCredentials> {
        val currentLicense = zoomLicenseDatasStore.getLivelinessLicense()
        // A null holder value is the only case that leads to a network request. The log entry is
        // written when fetchLicense is called, not when the returned Single is subscribed, and it
        // carries the current auth token from the config store.
        return if (currentLicense == null) {
            internalLoggingHandlerUseCase.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "started - liveliness/license/mobile",
                storeUserDetailsDetails.settings.authToken
            )
            val livelinessLicenseDTOSingle: Single<LivelinessLicenseDTO> =
                apiService.getLivelinessLicense()
            // The request goes through RxRetry.retryWithDelay with the arguments 5, 5L and false.
            // The mapper runs only on the value that this wrapped Single finally emits.
            RxRetry.retryWithDelay(livelinessLicenseDTOSingle, 5, 5L, false)
                .map { toDomainLicense(it) }
        } else {
            Single.just(currentLicense)
        }
    }

    private fun toDomainLicense(
        dto: LivelinessLicenseDTO
    ): AppCredentials {
        return LivenessLicenseMapper.mapLicense(dto)
    }

    override fun saveLicense(livelinessLicense: AppCredentials) {
        zoomLicenseDatasStore.setLivelinessLicense(livelinessLicense)
    }

}
