/*
 * Request body pairing an authToken with a step name, both non-null.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class S3RequestData(

    @field:Json(name = "authToken") var authToken: String,
    @field:Json(name = "step") var step: String
)
