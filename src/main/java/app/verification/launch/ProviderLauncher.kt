/*
 * Contract for starting a verification provider from its credentials with an optional main
 * activity; one variant also takes a flag for whether typing is allowed.
 */
package app.verification.launch

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials

interface ProviderLauncher {
    fun startProviderFromCredentials(
            providerCreds: ProviderCredentials,
            activity: GallazaMainActivity?,
    )

    fun startProvider(activity: GallazaMainActivity?, credentials: ProviderCredentials, typingAllowed: Boolean)

}
