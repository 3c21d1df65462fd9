/*
 * Request body pairing an authToken with a documentType; both may be null.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class DocumentTypeRequest(
    @field:Json(name = "authToken") var authToken: String?,
    @field:Json(name = "documentType") var documentType: String?
)
