/*
 * Request body naming a step together with a pdfFile string and an authToken, all nullable.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class PdfUploadModel(
    @field:Json(name = "authToken") var authToken: String? = null,
    @field:Json(name = "step") var step: String? = null,
    @field:Json(name = "pdfFile") var pdfFile: String? = null
)
