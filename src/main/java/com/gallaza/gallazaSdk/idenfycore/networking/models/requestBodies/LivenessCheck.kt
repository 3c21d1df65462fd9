/*
 * Liveness check request body with token, face scan, audit trail, attempt and reference fields,
 * all nullable and null by default.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class LivenessCheck(
    @field:Json(name = "authToken") var authToken: String? = null,
    @field:Json(name = "sessionToken") var sessionToken: String? = null,
    @field:Json(name = "faceScan") var faceScan: String? = null,
    @field:Json(name = "auditTrail") var auditTrail: Array<String>? = null,
    @field:Json(name = "lowQualityAuditTrailImage") var lowQualityAuditTrailImage: String? = null,
    @field:Json(name = "attempt") var attempt: Int? = null,
    @field:Json(name = "externalDatabaseRefID") var externalDatabaseRefID: String? = null
) {
    /**
     * Prints only authToken, sessionToken and faceScan, labelled faceMap. The other four fields
     * never appear, and each quote char is turned into a String before concatenation.
     */
    override fun toString(): String {
        return "LivenessCheck{" +
                "authToken='" + authToken + '\''.toString() +
                ", sessionToken='" + sessionToken + '\''.toString() +
                ", faceMap='" + faceScan + '\''.toString() +
                '}'.toString()
    }
}
