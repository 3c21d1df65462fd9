/*
 * Describes one document type with its steps and additional steps; every property is nullable and
 * reassignable.
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import com.squareup.moshi.Json

class DocumentTypeDTO(
    @field:Json(name = "type")
    var type: String? = null,
    @field:Json(name = "steps")
    var steps: List<String>? = null,
    @field:Json(name = "additionalSteps")
    var additionalSteps: Map<String, AdditionalStepDTO>? = null
)
