/*
 * Declares the configuration holder for a session: SDK settings applied through configure, the
 * chosen provider and its credentials, reference and token values, and the MFA option the user
 * picked.
 */
package app.session

import app.gallaza.state.ToggleState
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials

interface GallazaConfigStore {
    val settings: GallazaSettingsV2
    val internalSettings: ToggleState
    var provider: Provider?
    var credentials: ProviderCredentials?
    var referenceId: String?
    var sessionToken: String?

    fun configure(gallazaSettings: GallazaSettingsV2, gallazaInternalSettings: ToggleState)

    /** Keeps the MFA option the user picked until the answer is sent. */
    fun store(selectedOption: String?)

    /**
     * Returns the value last passed to store, which may be null.
     */
    fun retrieve(): String?
}

