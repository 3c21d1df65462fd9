/*
 * Outcome of fetching identification results. It either wraps the internal authentication result
 * or is the EmptyData singleton, which carries no data.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

sealed class IdentificationResultResponse {
    data class IdentificationResultResponseData(val data : AuthenticationResultResponseInternal) : IdentificationResultResponse()
    object EmptyData : IdentificationResultResponse()
}
