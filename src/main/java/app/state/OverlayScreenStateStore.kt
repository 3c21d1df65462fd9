package app.state

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel

/**
 * Keeps the back button hidden while a result screen lies over the flow, and shows it again once
 * the last one is removed.
 */
class OverlayScreenStateStore(
    private val activity: AppCompatActivity,
    private val viewModel: GallazaViewModel,
) : StateStore {
    private var shownCount = 0

    override fun initialize() {
        shownCount = 0
    }

    override fun onFragmentShown() {
        shownCount++
        viewModel.splashLogoLiveData.value = false
    }

    override fun onFragmentRemoved() {
        if (shownCount > 0) shownCount--
        if (shownCount == 0) viewModel.splashLogoLiveData.value = true
    }
}
