package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import com.squareup.moshi.Json

/**
 * Both fields keep their null defaults when the response leaves them out.
 */
class URLResponse {
    /**
     * Redirect link for verification.
     */
    @field:Json(name = "redirectUrl") var redirectUrl: String? = null

    /**
     * Success or fail result of the request.
     */
    @field:Json(name = "success") var success: Boolean? = null
}
