/*
 * Optional extra step data: nested text maps and boolean settings, each null when absent.
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import com.squareup.moshi.Json

class AdditionalStepDTO(
    @field:Json(name = "texts") val texts: Map<String, Map<String, String>>? = null,
    @field:Json(name = "settings") val settings: Map<String, Boolean>? = null
)
