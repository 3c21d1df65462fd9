/*
 * Tracks photo upload state per step and publishes it as LiveData. setUploadedPhotos must record
 * the expected steps first. Each updatePhotoStatus call then writes a Loading or Success entry,
 * keyed by step name, into the model's map, recounts the successes against that list and posts
 * InProgress or UploadsFinished. reset swaps in an empty model and publishes Reset. finishUploads
 * forces a finished state. The expected-step list survives both reset and clearPhotos.
 */
package app.state2

import androidx.lifecycle.MutableLiveData
import app.document.model.IdentificationStep
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallazaSdk.R
import identification.results.ui.IdentificationResultsUIViewModel
import livedata.setAndReturn

class UploadProgressControllerImpl: UploadProgressController {

    companion object {
        /**
         * Progress reported once every expected step has succeeded; it is also the total that
         * growthStep splits among the steps.
         */
        private const val UPLOAD_MAX_PROGRESS: Int = 100
    }

    /**
     * Its uploadedPhotosStates map is what updatePhotoStatus counts; reset replaces the whole
     * object, while clearPhotos only empties the map.
     */
    private var progress: IdentificationResultsUIViewModel = IdentificationResultsUIViewModel(uploadedPhotosStates = mutableMapOf())

    /**
     * Starts with a Reset holding an empty model. updatePhotoStatus publishes with postValue,
     * while reset and finishUploads assign value, which LiveData accepts only on the main thread.
     */
    override val state: MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>> =
            MutableLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIViewModel>>()
                    .setAndReturn(IdentificationResultsUIViewModelState.Reset(
                            IdentificationResultsUIViewModel(uploadedPhotosStates = mutableMapOf())))

    override fun updatePhotoStatus(
            step: String,
            status: IdentificationResultsUploadedPhotosState.IdentificationResultsStatus,
    ) {
        // NFC, MIRALIA and any unrecognised step all fall back to the generic document analysis
        // message.
        val messageId: Int =
                when (step) {
                    Step.PASSPORT_COVER.toString() -> R.string.gallaza_identification_results_title_additional_info_uploading_passport_cover_photo
                    Step.UTILITY_BILL.toString() -> R.string.gallaza_identification_results_title_additional_info_uploading_proof_of_address_photo
                    // This case compares against jsonName instead of toString, so the incoming
                    // step string must match that form to get the second proof-of-address message.
                    Step.SECOND_UTILITY_BILL.jsonName -> R.string.gallaza_identification_results_title_additional_info_uploading_second_proof_of_address_photo
                    Step.FRONT.toString() -> R.string.gallaza_identification_results_title_additional_info_uploading_front_document_photo
                    Step.BACK.toString() -> R.string.gallaza_identification_results_title_additional_info_uploading_back_document_photo
                    Step.FACE.toString() -> R.string.gallaza_identification_results_title_additional_info_uploading_face_document_photo
                    Step.LIVENESS.toString() -> R.string.gallaza_identification_results_title_additional_info_uploading_liveness_document_photo
                    Step.NFC.toString() -> R.string.gallaza_document_and_face_camera_results_document_analysis_description
                    Step.MIRALIA.toString() -> R.string.gallaza_document_and_face_camera_results_document_analysis_description
                    else -> R.string.gallaza_document_and_face_camera_results_document_analysis_description
                }

        // Only LOADING and SUCCESS change the map; any other status leaves the step's entry as it
        // was, yet progress is still recounted and posted below.
        when (status) {
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING ->
                progress.uploadedPhotosStates[step] =
                        IdentificationResultsUploadedPhotosState.Loading<Int>(messageId)

            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS ->
                progress.uploadedPhotosStates[step] = IdentificationResultsUploadedPhotosState.Success<Int>(
                        R.string.gallaza_empty_string)

            else -> {}
        }

        val stepsSize = getUploadSteps().size
        // Integer division, and a division by zero if the step list is empty. With 3 steps each
        // success adds 100 / 3 = 33; the finished state reports full progress instead of the sum.
        val growthStep: Int = UPLOAD_MAX_PROGRESS / stepsSize
        var uploadedFilesCounter: Int = 0
        var successPercentage: Int = 0

        progress.uploadedPhotosStates.keys.forEach {
            when (progress.uploadedPhotosStates[it]) {
                is IdentificationResultsUploadedPhotosState.Success<Int> -> {
                    // Successes count only while the map holds exactly as many entries as there
                    // are expected steps. With 3 steps and only FRONT and BACK present, both
                    // successful, 0% is posted. Once a third entry is added as Loading, the same
                    // two successes give 66%.
                    if (stepsSize == progress.uploadedPhotosStates.keys.size) {
                        uploadedFilesCounter += 1
                        successPercentage += growthStep
                    }
                }
                is IdentificationResultsUploadedPhotosState.Error<Int> -> {
                }
                is IdentificationResultsUploadedPhotosState.Loading<Int> -> {
                }
                else -> {}
            }
        }
        // The counts match only when every expected step has a Success entry; otherwise InProgress
        // carries the summed percentage.
        if (uploadedFilesCounter == stepsSize) {
            state.postValue(
                    IdentificationResultsUIViewModelState.UploadsFinished(
                            progress.copy(progressOfSuccess = UPLOAD_MAX_PROGRESS)))
        } else {
            state.postValue(
                    IdentificationResultsUIViewModelState.InProgress(
                            progress.copy(progressOfSuccess = successPercentage)))
        }
    }

    /**
     * Kept apart from the progress model, so reset and clearPhotos leave it in place; the getter
     * throws until a list is set.
     */
    private var uploadSteps: List<IdentificationStep>? = null
    fun setUploadSteps(value: List<IdentificationStep>)
    {
        uploadSteps = value
    }
    fun getUploadSteps(): List<IdentificationStep> = uploadSteps
            ?: throw UninitializedPropertyAccessException("lateinit property uploadsStepsList has not been initialized")

    override fun setUploadedPhotos(uploadedPhotos: List<IdentificationStep>) {
        setUploadSteps(uploadedPhotos)
    }

    /**
     * Posts no new state, so observers keep the last value until the next update.
     */
    override fun clearPhotos() {
        progress.uploadedPhotosStates.clear()
    }

    override fun reset() {
        progress = IdentificationResultsUIViewModel(uploadedPhotosStates = mutableMapOf())
        state.value = IdentificationResultsUIViewModelState.Reset<IdentificationResultsUIViewModel>(progress)
    }

    /**
     * Active observers get the Reset from reset first, then this UploadsFinished with an empty map
     * and full progress.
     */
    override fun finishUploads() {
        reset()

        state.value = IdentificationResultsUIViewModelState.UploadsFinished<IdentificationResultsUIViewModel>(
                IdentificationResultsUIViewModel(uploadedPhotosStates = HashMap(), progressOfSuccess = UPLOAD_MAX_PROGRESS))
    }
}
