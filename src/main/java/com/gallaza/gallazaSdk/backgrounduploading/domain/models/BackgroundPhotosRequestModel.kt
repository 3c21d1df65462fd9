/*
 * Request body with an auth token, a step and a zipped-video string, serialized by Moshi under the
 * listed JSON keys.
 */
package com.gallaza.gallazaSdk.backgrounduploading.domain.models

import com.squareup.moshi.Json

class BackgroundPhotosRequestModel(
    @Json(name = "authToken")
    var authToken: String,
    @Json(name = "step")
    var step: String,
    @Json(name = "videoZip")
    var videoZip: String
)
