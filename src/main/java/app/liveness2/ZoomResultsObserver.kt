/*
 * Reacts to a true sessionErrorEvent, which the presenter raises when the liveness check callback
 * reports loading. It records the face step as uploaded and then moves the flow on through the
 * main view model's navigate.
 */
package app.liveness2

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import liveness.LivenessViewModel

class ZoomResultsObserver(private val activity: AppCompatActivity, private val gallazaMainViewModel: GallazaViewModel, val livenessesViewModel:LivenessViewModel):ZoomResultsHandler {
    private fun uploadSelfiePhoto() {
        // Saves a result for the FACE step with two true flags and skipping not in use; does
        // nothing when no analyzation screen is set.
        gallazaMainViewModel.documentAnalyzationScreen?.saveUploadResult(
            PhotoUploadResultModel(true, true),
            Step.FACE.jsonName,
            SkipAnalysisEnum.NotUsing
        )
    }
    override fun observeZoomResults() {
        livenessesViewModel.sessionErrorEvent.observe(activity) { hasError ->
            if (hasError == null) return@observe
            if (hasError == true) {
                // Without a current document the flag stays true and nothing is saved or
                // navigated.
                gallazaMainViewModel.currentDocumentStore.currentDocument ?: return@observe
                gallazaMainViewModel.nfcLogger.logEvent(
                     GallazaLoggingTypeEnum.CAMERASESSION.tag,
                    "postZoomResults",
                    gallazaMainViewModel.getGallazaSettings().authToken
                )
                // Resetting to false before acting keeps a redelivered true value, such as one
                // delivered to a new observer, from saving and navigating twice.
                livenessesViewModel.sessionErrorEvent.value = false


                uploadSelfiePhoto()


                gallazaMainViewModel.navigate()

            }
        }
    }

}
