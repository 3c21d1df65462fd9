/*
 * Returns a new LivenessViewModel on each call, serving as GallazaActivity's ViewModelProvider
 * factory initializer.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import liveness.LivenessViewModel

internal object VerificationViewModelInitializer : () -> LivenessViewModel {
    override fun invoke(): LivenessViewModel {
        return LivenessViewModel()
    }
}
