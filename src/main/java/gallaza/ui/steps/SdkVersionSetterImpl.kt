/*
 * Reports version information to the API: a fixed SDK version string plus the FaceTec SDK version,
 * which is sent in two fields, along with the auth token from settings. It logs a start event and
 * returns the API Single unchanged, so the caller must subscribe and handle both the result and
 * any error.
 */
package gallaza.ui.steps

import com.facetec.sdk.FaceTecSDK
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.SdkVersionModel
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.logging.InternalLoggingHandler
import io.reactivex.Single
import okhttp3.ResponseBody

class SdkVersionSetterImpl(
    private val apiService: APIService,
    private val gallazaSettings: GallazaSettingsV2,
    private val loggingHandler: InternalLoggingHandler
) : SdkVersionSetter {

    override fun setSdkVersion(): Single<ResponseBody> {
        // A null FaceTec version becomes an empty string, so the model receives text in both of
        // those fields.
        val clientSdkVersion: String = FaceTecSDK.version() ?: ""
        val sdkVersionModel = SdkVersionModel(
            gallazaSettings.authToken,
            "7.4.1",
            clientSdkVersion,
            clientSdkVersion
        )

        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - set-sdk-versions",
            gallazaSettings.authToken
        )

        return apiService.setSdkVersion(sdkVersionModel)
    }
}
