/*
 * Contract for tracking identification photo uploads and exposing their progress as LiveData
 * state. Callers register the expected steps, report each step's status, and can reset, clear or
 * mark the uploads finished.
 */
package app.state2

import androidx.lifecycle.MutableLiveData
import app.document.model.IdentificationStep
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import identification.results.ui.IdentificationResultsUIViewModel

interface UploadProgressController {
    val state: MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>>

    fun reset()
    fun finishUploads()
    fun updatePhotoStatus(
        step: String,
        status: IdentificationResultsUploadedPhotosState.IdentificationResultsStatus,
    )
    fun setUploadedPhotos(uploadedPhotos: List<IdentificationStep>)
    fun clearPhotos()
}
