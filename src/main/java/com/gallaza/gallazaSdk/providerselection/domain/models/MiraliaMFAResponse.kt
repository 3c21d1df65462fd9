/*
 * Moshi-mapped payload whose every field is nullable and defaults to null.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import com.squareup.moshi.Json

/**
 * Plain class, not data, so equality compares references.
 */
internal class MiraliaMFAResponse(
    @Json(name = "success") val success: Boolean? = null,
    @Json(name = "challenge") val challenge: String? = null,
    @Json(name = "requestId") val requestId: String? = null,
    @Json(name = "metaData") val metaData: Map<String, Any>? = null
)
