/*
 * Moshi-mapped provider entry holding a name, an ID and a nullable Boolean MFA flag, where null is
 * distinct from false.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import com.squareup.moshi.Json

class Provider(
    @field:Json(name = "providerName")
    val providerName: String? = null,
    @field:Json(name = "providerId")
    val providerId: String? = null,
    @field:Json(name = "hasMultiFactorAuthentication")
    val hasMultiFactorAuthentication: Boolean? = null
)
