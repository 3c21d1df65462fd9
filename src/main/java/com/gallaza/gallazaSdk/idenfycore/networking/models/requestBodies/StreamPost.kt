package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

/**
 * Request body for uploading one image to a scan step. Every field is nullable.
 */
class StreamPost(
    /**
     * Scan token for which the media file is uploaded.
     */
    @field:Json(name = "authToken") var authToken: String?,
    /**
     * Image for upload.
     */
    @field:Json(name = "image") var image: String?,
    /**
     * The step which we are uploading to.
     */
    @field:Json(name = "step") var step: String?,
    /**
     * Optional field.
     */
    @field:Json(name = "skipAnalysis") var skipAnalysis: Boolean?,
) {
    override fun toString(): String {
        // Values are concatenated unchanged and wrapped in single quotes, so a null field prints
        // as 'null'.
        return "StreamPost{" +
                "authToken='" + authToken + '\'' +
                ", image='" + image + '\'' +
                ", step='" + step + '\'' +
                ", skipAnalysis='" + skipAnalysis + '\'' +
                '}'
    }
}
