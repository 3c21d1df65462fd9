/*
 * Moshi-mapped response holding one flag for skipping the wait for results; it defaults to false.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

import com.squareup.moshi.Json

class StartProcessingResponseModel @JvmOverloads constructor(
    @Json(name = "skipWaitingForResults")
    var skipWaitingForResults: Boolean = false
)
