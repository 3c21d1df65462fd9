package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import com.squareup.moshi.Json

/**
 * Mutable class with a no-argument constructor, so Moshi can set country after construction.
 */
class CountryCodeDTO {
    /**
     * Country code.
     * Empty string if not set.
     */
    @field:Json(name = "country") var country: String = ""
}
