/*
 * Moshi-mapped login fields: an auth token, a username, a password and a provider ID. All are
 * nullable strings that default to null when omitted.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import com.squareup.moshi.Json

class ProviderCredentials(
    @field:Json(name = "authToken")
    val authToken: String? = null,
    @field:Json(name = "username")
    val username: String? = null,
    @field:Json(name = "password")
    val password: String? = null,
    @field:Json(name = "providerId")
    val providerId: String? = null
)
