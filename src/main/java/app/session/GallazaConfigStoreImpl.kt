/*
 * Holds the configuration in plain mutable properties. configure must run before settings or
 * internalSettings are read, while the other values start as null and are assigned directly by
 * callers.
 */
package app.session

import app.gallaza.state.ToggleState
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials

class GallazaConfigStoreImpl : GallazaConfigStore {
    /**
     * Reading this or internalSettings before configure throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var settings: GallazaSettingsV2

    override lateinit var internalSettings: ToggleState

    override var provider: Provider? = null

    override var credentials: ProviderCredentials? = null

    override var referenceId: String? = null

    override var sessionToken: String? = null

    /**
     * This is a single slot: each store call overwrites it, store(null) clears it, and retrieve
     * leaves it unchanged.
     */
    private var selectedOption: String? = null

    override fun store(selectedOption: String?) {
        this.selectedOption = selectedOption
    }

    override fun retrieve(): String? = selectedOption


    override fun configure(
        gallazaSettings: GallazaSettingsV2,
        gallazaInternalSettings: ToggleState,
    ) {
        this.settings = gallazaSettings
        this.internalSettings = gallazaInternalSettings
    }
}
