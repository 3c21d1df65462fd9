/*
 * Moshi-mapped pair of an optional auth token and an optional status string.
 */
package com.gallaza.gallazaSdk.nfcreading.domain.models

import com.squareup.moshi.Json

class NFCReadingFailedRequestModel(
    @field:Json(name = "authToken")
    val authToken: String? = null,
    @field:Json(name = "status")
    val status: String? = null
)
