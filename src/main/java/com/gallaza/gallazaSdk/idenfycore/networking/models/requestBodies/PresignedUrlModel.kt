/*
 * Holds an upload url and the form fields that go with it.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class PresignedUrlModel(
    @field:Json(name = "url") var url: String,
    var fields: Fields
) {

    /**
     * key, AWSAccessKeyId, policy and signature match the form field names of an S3 presigned
     * POST; all are required.
     */
    class Fields(
        @field:Json(name = "key") var key: String,
        @field:Json(name = "AWSAccessKeyId") var AWSAccessKeyId: String,
        @field:Json(name = "policy") var policy: String,
        @field:Json(name = "signature") var signature: String
    )
}
