package constants

import com.facetec.sdk.FaceTecSDK

/** The FaceTec SDK in use; reading its version fails when the SDK is not part of the app. */
class SdkConstants {
    companion object {
        val version: String
            get() = FaceTecSDK.version()
    }
}
