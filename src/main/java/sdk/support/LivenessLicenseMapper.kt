package sdk.support

import app.identity.credentials.AppCredentials
import com.gallaza.gallazaSdk.liveness.data.models.LivelinessLicenseDTO

object LivenessLicenseMapper {

    /**
     * Maps [LivelinessLicenseDTO] to [AppCredentials], using empty strings for missing values
     */
    fun mapLicense(livelinessLicenseDTO: LivelinessLicenseDTO): AppCredentials {
        // All three are strings, so a swapped order would still compile. The order must match the
        // AppCredentials constructor: expiry date, key, app id.
        return AppCredentials(
            livelinessLicenseDTO.expiryDate ?: "",
            livelinessLicenseDTO.key ?: "",
            livelinessLicenseDTO.appId ?: ""
        )
    }
}
