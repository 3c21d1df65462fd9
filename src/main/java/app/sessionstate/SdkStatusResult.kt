/*
 * Wraps a FaceTecSDKStatus outcome as Success with a status, Failed with an optional one, or
 * Pending with none.
 */
package app.sessionstate

import com.facetec.sdk.FaceTecSDKStatus

sealed class SdkStatusResult {
    data class Success(val status: FaceTecSDKStatus) : SdkStatusResult()
    data class Failed(val status: FaceTecSDKStatus? = null) : SdkStatusResult()
    object Pending : SdkStatusResult()
}
