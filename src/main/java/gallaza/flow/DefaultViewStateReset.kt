package gallaza.flow

import app.viewmodel.MainViewModel

/**
 * Resets ViewModel boolean/live data states that could keep previous navigation state.
 *
 * @property gallazaMainViewModel shared view model.
 */
class DefaultViewStateReset(
    private val gallazaMainViewModel: MainViewModel
) : ViewStateReset {

    override fun resetViewState() {
        // All five values are set to false and none to true, so repeated calls have the same
        // effect as one.
        gallazaMainViewModel.pdfUploadedLiveData().value = false
        gallazaMainViewModel.setCameraFlag(false)
        gallazaMainViewModel.setCameraSessionFlag(false)
        gallazaMainViewModel.setProcessingFlag(false)
        gallazaMainViewModel.setDetectionFlag(false)
    }
}
