/*
 * Exposes the uploaded-photos UI state held by an UploadProgressController as LiveData and holds
 * no state of its own.
 */
package identification

import androidx.lifecycle.MutableLiveData
import app.state2.UploadProgressController
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import identification.results.ui.IdentificationResultsUIViewModel

class UploadedPhotosStateProvider constructor(
    storeUploadedPhotosStateUseCase: UploadProgressController
) {
    private val storeUploadedPhotosStateUseCase: UploadProgressController

    init {
        this.storeUploadedPhotosStateUseCase = storeUploadedPhotosStateUseCase
    }

    /**
     * The getter reads the controller's state on each access, so all callers share, and can write
     * to, the same MutableLiveData.
     */
    val uploadedPhotosState: MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>>
        get() = storeUploadedPhotosStateUseCase.state
}
