/*
 * Moshi model holding a liveness license's expiry date, key and app id.
 */
package com.gallaza.gallazaSdk.liveness.data.models

import com.squareup.moshi.Json

class LivelinessLicenseDTO(
    @Json(name = "expiryDate")
    val expiryDate:String? = null,
    @Json(name = "key")
    val key:String?=null,
    @Json(name = "appId")
    val appId:String?=null
)
