/*
 * Moshi model for a liveness enrollment body: auth and session tokens, a face scan, an audit trail
 * string array, a low-quality audit image and an external database reference id. All fields are
 * nullable.
 */
package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import com.squareup.moshi.Json

class LivenessEnrollmentModel(
    @Json(name = "authToken")
    var authToken: String? = null,
    @Json(name = "sessionToken")
    var sessionToken: String? = null,
    @Json(name = "faceScan")
    var faceScan: String? = null,
    @Json(name = "auditTrail")
    var auditTrail: Array<String>? = null,
    @Json(name = "lowQualityAuditTrailImage")
    var lowQualityAuditTrailImage: String? = null,
    @Json(name = "externalDatabaseRefID")
    var externalDatabaseRefID: String? = null
)
