/*
 * Moshi-mapped payload pairing an optional auth token with string-keyed log entries.
 */
package com.gallaza.gallazaSdk.errorhandling.domain.models

import com.squareup.moshi.Json

class ErrorReportModel(
    @Json(name = "authToken")
    var authToken: String? = null,
    @Json(name = "logs")
    var logs: Map<String, String>? = null,
)
