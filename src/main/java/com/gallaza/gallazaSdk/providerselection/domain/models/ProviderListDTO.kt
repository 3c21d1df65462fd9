/*
 * Wraps a nullable list of Provider entries under the JSON key providers.
 */
package com.gallaza.gallazaSdk.providerselection.domain.models

import com.squareup.moshi.Json

class ProviderListDTO(
    @field:Json(name = "providers")
    val providers: List<Provider>? = null
)
