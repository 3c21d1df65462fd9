/*
 * Moshi model for an ID check reply: spoof and full-ID status strings, success and processed
 * flags, and a scan result blob. Every field is nullable and mutable, so a missing key leaves
 * null.
 */
package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import com.squareup.moshi.Json

class IdCheckResponseBody(
    @Json(name = "digitalSpoofStatus")
    var digitalSpoofStatus: String?= null,
    @Json(name = "fullIDStatus")
    var fullIDStatus: String?= null,
    @Json(name = "success")
    var success: Boolean?= null,
    @Json(name = "wasProcessed")
    var wasProcessed: Boolean?= null,
    @Json(name = "scanResultBlob")
    var scanResultBlob: String?= null)
