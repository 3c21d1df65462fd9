/*
 * Builds the auth token request from the auth token held in the supplied settings, so callers
 * depend only on the factory interface.
 */
package app.auth

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest

class SettingsAuthTokenRequestFactory(
    private val gallazaSettings: GallazaSettingsV2,
) : AuthTokenRequestFactory {
    override fun createAuthTokenRequest(): AuthTokenRequest {
        return AuthTokenRequest(gallazaSettings.authToken)
    }
}
