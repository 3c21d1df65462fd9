/*
 * Answers two setup questions from settings given through initialize. Both lateinit fields are set
 * only there, so calling either query first throws UninitializedPropertyAccessException.
 */
package app.viewmodel

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import app.gallaza.state.ToggleState

class GallazaSettingsHolder {

    private lateinit var gallazaSettings: GallazaSettingsV2
    private lateinit var gallazaInternalSettings: ToggleState

    fun initialize(gallazaSettings: GallazaSettingsV2, gallazaInternalSettings: ToggleState)
    {
        this.gallazaSettings = gallazaSettings
        this.gallazaInternalSettings = gallazaInternalSettings
    }

    fun isLanguageSelectionNeeded(): Boolean {
        return gallazaSettings.gallazaUISettingsV2.isLanguageSelectionNeeded
    }

    fun isAgreementRequired(): Boolean {
        // True only when the agreement screen is enabled and firstFlag is false; for example,
        // setupAgreementFragment true with firstFlag true gives false.
        return gallazaSettings.setupAgreementFragment && gallazaInternalSettings.firstFlag.not()
    }
}
