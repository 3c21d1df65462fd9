/*
 * Moshi model for a liveness enrollment reply: nullable success and processed flags plus a scan
 * result blob.
 */
package com.gallaza.gallazaSdk.liveness.idcheck.domain.models

import com.squareup.moshi.Json

class LivenessEnrollmentResponseModel(
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "wasProcessed")
    var wasProcessed: Boolean? = null,
    @Json(name = "scanResultBlob")
    var scanResultBlob: String? = null
)
