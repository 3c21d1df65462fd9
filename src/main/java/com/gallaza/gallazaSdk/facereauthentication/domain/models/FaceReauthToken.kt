/*
 * Moshi-mapped token plus string-to-string logs; both nullable, defaulting to null.
 */
package com.gallaza.gallazaSdk.facereauthentication.domain.models

import com.squareup.moshi.Json

class FaceReauthToken(
    @Json(name = "token")
    var token: String? = null,
    @Json(name = "logs")
    var logs: Map<String, String>? = null,
)
