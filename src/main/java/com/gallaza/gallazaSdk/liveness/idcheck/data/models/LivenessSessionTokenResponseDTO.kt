/*
 * Moshi model for a reply holding a single nullable session token.
 */
package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import com.squareup.moshi.Json

class LivenessSessionTokenResponseDTO(
    @Json(name = "sessionToken")
    val sessionToken:String?
)
