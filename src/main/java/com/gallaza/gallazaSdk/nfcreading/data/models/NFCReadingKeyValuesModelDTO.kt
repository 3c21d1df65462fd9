/*
 * Moshi-mapped holder for an optional status string and an optional string-to-string key map.
 */
package com.gallaza.gallazaSdk.nfcreading.data.models

import com.squareup.moshi.Json

class NFCReadingKeyValuesModelDTO(
    @field:Json(name = "status")
    val status: String? = null,
    @field:Json(name = "keyValues")
    val keyValues: Map<String, String>? = null
)
