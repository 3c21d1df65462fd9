/*
 * Ends the flow on repeated failure. handleError closes any open loading dialog, then builds a
 * "too many reattempts" error with a message looked up for the activity's context. That error is
 * passed to the view model.
 */
package liveness.flow

import androidx.appcompat.app.AppCompatActivity
import app.contracts.ErrorHandlerContract
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import errormessages.ErrorMessages

internal class LivenessErrorHandler(
    private val activity: AppCompatActivity,
    private val mainViewModel: GallazaViewModel,
    private val alertUseCase: LivenessAlertUseCase,
) : ErrorHandlerContract {

    override fun handleError() {
        alertUseCase.getAlertDialog()?.dismiss()
        // The identifier and the message lookup both use tooManyReattempts.
        // terminateWithoutWaitingResult is true and delayMillis is 1200.
        val ex = GallazaError(
            gallazaErrorResponse = GallazaErrorResponse(
                identifier = ErrorMessages.tooManyReattempts,
                message = ErrorMessages.getErrorMessage(
                    context = activity,
                    list = ErrorMessages.tooManyReattempts
                )
            ),
            terminateWithoutWaitingResult = true,
            delayMillis = 1200
        )
        mainViewModel.setGallazaError(ex)

    }
}
