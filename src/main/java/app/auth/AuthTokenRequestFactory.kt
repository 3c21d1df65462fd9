/*
 * Declares a single factory contract that produces the auth token request body.
 */
package app.auth

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest

interface AuthTokenRequestFactory {
    fun createAuthTokenRequest(): AuthTokenRequest
}
