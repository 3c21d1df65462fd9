/*
 * Holds a document's analysis result: type, identification steps, additional steps and three
 * processing ids. Every field is nullable with a null default, so missing JSON keys stay null;
 * only additionalSteps can be reassigned.
 */
package com.gallaza.gallazaSdk.idenfycore.models.documentTypeData

import com.squareup.moshi.Json

class DocumentDataAfterAnalyzationDTO(
    @field:Json(name = "documentType")
    val documentType: String? = null,

    @field:Json(name = "identificationSteps")
    val identificationSteps: List<String>? = null,

    @field:Json(name = "additionalSteps")
    var additionalSteps: Map<String, AdditionalStepDTO>? = null,

    @field:Json(name = "processingId")
    val processingId: String? = null,

    @field:Json(name = "frontProcessingId")
    val frontProcessingId: String? = null,

    @field:Json(name = "backProcessingId")
    val backProcessingId: String? = null
)
