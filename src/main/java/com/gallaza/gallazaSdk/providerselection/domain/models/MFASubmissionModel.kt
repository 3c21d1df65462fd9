/*
 * Moshi-mapped fields for an auth token, a challenge, its value and a request ID. Each is nullable
 * and defaults to null.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import com.squareup.moshi.Json

class MFASubmissionModel(
    @field:Json(name = "authToken")
    val authToken: String? = null,
    @field:Json(name = "challenge")
    val challenge: String? = null,
    @field:Json(name = "value")
    val value: String? = null,
    @field:Json(name = "requestId")
    val requestId: String? = null
)
