/*
 * Moshi model for a liveness check reply holding one nullable success flag.
 */
package com.gallaza.gallazaSdk.liveness.domain.model

import com.squareup.moshi.Json

class LivenessCheckResponseModel(
    @field:Json(name = "success")
    var success: Boolean? = null
)
