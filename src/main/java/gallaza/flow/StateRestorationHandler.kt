/*
 * After state restoration, runs the session reset use case only when a saved Bundle exists and the
 * camera view model flag is set; otherwise it does nothing.
 */
package gallaza.flow

import android.os.Bundle
import app.viewmodel.GallazaViewModel

internal class StateRestorationHandler(
    private val gallazaMainViewModel: GallazaViewModel,
    private val navigateToInitialSDKViewAfterStateRestorationUseCase: SessionResetContract,
) : StateRestorationListener {
    override fun onStateRestored(savedState: Bundle?) {
        if (gallazaMainViewModel.isCameraViewModelCreatedFlag() && savedState != null) {
            navigateToInitialSDKViewAfterStateRestorationUseCase.execute()
        }
    }
}
