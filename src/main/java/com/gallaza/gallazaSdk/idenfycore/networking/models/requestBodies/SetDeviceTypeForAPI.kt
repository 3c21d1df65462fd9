/*
 * Request body pairing an authToken with a deviceType; both default to null.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class SetDeviceTypeForAPI(
    @field:Json(name = "authToken") var authToken: String? = null,
    @field:Json(name = "deviceType") var deviceType: String? = null
)
