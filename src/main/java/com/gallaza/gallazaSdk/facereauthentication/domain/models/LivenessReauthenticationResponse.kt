/*
 * Moshi-mapped reauthentication outcome: match and success flags, remaining attempts and a retry
 * flag, each null when absent.
 */
package com.gallaza.gallazaSdk.facereauthentication.domain.models

import com.squareup.moshi.Json

class LivenessReauthenticationResponse(
    @Json(name = "matchLevel")
    var matchLevel: Boolean? = null,
    @Json(name = "success")
    var success: Boolean? = null,
    @Json(name = "attemptsLeft")
    var attemptsLeft: Int? = null,
    @Json(name = "canRetry")
    var canRetry: Boolean? = null,
)
