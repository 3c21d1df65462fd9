/*
 * Moshi-mapped request body bundling two tokens with face-scan and audit-trail data as strings;
 * each field is nullable and defaults to null.
 */
package com.gallaza.gallazaSdk.facereauthentication.domain.models

import com.squareup.moshi.Json

class FaceReauthenticationRequestBody(
    @Json(name = "token")
    var token: String? = null,
    @Json(name = "sessionToken")
    var sessionToken: String? = null,
    @Json(name = "faceScan")
    var faceScan: String? = null,
    @Json(name = "auditTrail")
    var auditTrail: Array<String>? = null,
    @Json(name = "lowQualityAuditTrailImage")
    var lowQualityAuditTrailImage: String? = null,
)
