package com.gallaza.gallazaSdk.providerselection.domain.models

import com.squareup.moshi.Json

/**
 * The state of the bank login of the session, as identification/get-miralia-status returns it.
 * The value is a MiraliaStatus name, the same field the identification result carries.
 */
class MiraliaStatusResponse(
    @field:Json(name = "miraliaStatus")
    val miraliaStatus: String? = null,
)
