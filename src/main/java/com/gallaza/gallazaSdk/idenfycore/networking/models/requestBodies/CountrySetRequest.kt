/*
 * Request body pairing a country with an authToken, both non-null.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class CountrySetRequest(
    @field:Json(name = "country") var country: String,
    @field:Json(name = "authToken") var authToken: String
)
