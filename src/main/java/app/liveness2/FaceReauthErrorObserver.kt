/*
 * Turns the liveness view model's zoom error flag into a failure outcome for the running flow.
 * observeZoomErrors registers an observer bound to the activity's lifecycle; on a true value it
 * logs a camera session event with the settings' auth token. It then routes by the face
 * authentication setup: a reauthentication flow gets an Event wrapping a Throwable on the
 * reauthentication view model's error LiveData, and every other flow gets a face liveness
 * GallazaError passed to clearGallazaError.
 */
package app.liveness2

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import errormessages.ErrorMessages
import livedata.Event
import liveness.LivenessViewModel
import reauthentication.FaceReauthenticationViewModel

class FaceReauthErrorObserver(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: GallazaViewModel,
    private val faceReauthenticationViewModel: FaceReauthenticationViewModel,
    private val livenessesViewModel: LivenessViewModel
):ZoomErrorHandler {


    /**
     * Observes zoom errors
     */
    override fun observeZoomErrors() {
        livenessesViewModel.zoomErrorEvent.observe(activity) { hasError ->
            if (hasError == null) return@observe

            // Only true is handled, so writing false back to the flag triggers nothing.
            if (hasError == true) {
                gallazaMainViewModel.nfcLogger.logEvent(
                     GallazaLoggingTypeEnum.CAMERASESSION.tag,
                    "postZoomError",
                    gallazaMainViewModel.getGallazaSettings().authToken
                )

                // This check is repeated on every error, so it follows the settings as they are at
                // that moment.
                if (gallazaMainViewModel.getGallazaSettings().faceAuthenticationInitialization.isFaceReauthentication()) {
                    faceReauthenticationViewModel.errorLiveData.value= Event(Throwable(
                        "zoomErrorOccured"
                    ))
                } else {
                    gallazaMainViewModel.clearGallazaError(
                        GallazaError(
                            GallazaErrorResponse(
                                ErrorMessages.faceLivenessError,
                                ErrorMessages.getErrorMessage(activity, ErrorMessages.faceLivenessError)
                            ),
                            true,
                            1200
                        )
                    )
                }
            }
        }
    }
}
