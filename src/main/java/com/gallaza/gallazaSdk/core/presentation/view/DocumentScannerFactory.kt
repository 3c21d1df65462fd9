/*
 * Returns a new LivenessReauthenticationState on every call; GallazaActivity uses it as a lazy
 * initializer.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import reauth.LivenessReauthenticationState

object DocumentScannerFactory : () -> LivenessReauthenticationState {
    override fun invoke(): LivenessReauthenticationState {
        return LivenessReauthenticationState()
    }
}
