/*
 * Request body carrying one nullable authToken, set after construction or through the secondary
 * constructor.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class AuthTokenRequest() {
    @field:Json(name = "authToken")
    var authToken: String? = null

    constructor(authToken: String?) : this() {
        this.authToken = authToken
    }
}
