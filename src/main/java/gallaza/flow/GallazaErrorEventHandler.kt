/*
 * Turns an error event into delivery of the pending SDK result. A stored authentication result
 * takes priority and ends the flow with it. Otherwise the suspected-status flag lets only the
 * first event proceed, and later events are only logged. The first error is delivered at once for
 * a recoverable error under immediate redirect, and in every other case after a delay posted on
 * the handler. onSuccess clears anything still queued.
 */
package gallaza.flow

import android.os.Handler
import android.os.Looper
import app.core.AppConstants
import app.events.EventLogger
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError

internal class GallazaErrorEventHandler(
    private val gallazaMainViewModel: GallazaViewModel,
    private val errorHandler: Handler = Handler(Looper.getMainLooper())
) : GallazaResultListener {

    private fun handleGallazaError(e: GallazaError) {
        EventLogger.onError("handleGallazaErrorEvent: handleGallazaError")

        when {
            // Both parts must hold. A null flow store counts as not immediate, so the error goes
            // to the delayed path.
            gallazaMainViewModel.identificationFlowStore?.isImmediateRedirect() == true &&
                    gallazaMainViewModel.identificationResultsService.isRecoverable(e.gallazaErrorResponse) ->
                returnSdkErrorCallbackSync()
            else -> handleErrorWithDelay(e)
        }
    }

    private fun handleSavedResultError(e: GallazaError) {
        if (e.terminateWithoutWaitingResult) gallazaMainViewModel.setBooleanFlag(true)

        EventLogger.onEventWithValue(
            "gallazaError",
            "savedIdentificationResultResponsenotnull"
        )

        // Called only from onError after the stored result was checked as non-null, which keeps
        // the !! from throwing.
        gallazaMainViewModel.fixedTermination(
            gallazaMainViewModel.storeIdentificationCallbackStatusRegular.getAuthResult()!!
        )
    }

    private fun handleErrorWithDelay(e: GallazaError) {
        if (e.terminateWithoutWaitingResult) gallazaMainViewModel.setBooleanFlag(true)
        // A non-zero delayMillis overwrites the shared AppConstants.delay. For example, 3000 gives
        // a 3000 ms wait, and a zero value keeps whatever AppConstants.delay already holds.
        if (e.delayMillis != 0) AppConstants.delay = e.delayMillis

        errorHandler.postDelayed(
            {
                EventLogger.onError("handleGallazaErrorEvent: returnSDKErrorCallbackAsync")
                gallazaMainViewModel.callbacksHandlingUseCase.deliverPendingResult()
            },
            AppConstants.delay.toLong()
        )
    }

    override fun onError(e: GallazaError) {
        when {
            gallazaMainViewModel.storeIdentificationCallbackStatusRegular.getAuthResult() != null -> {
                EventLogger.onError("handleGallazaErrorEvent: savedIdentificationResultResponse!=null")
                handleSavedResultError(e)
            }
            gallazaMainViewModel.isSuspectedStatus -> EventLogger.onError(
                "handleGallazaErrorEvent: responseEventOccured is occured"
            )
            else -> {
                // The flag is set before handling, so a later success or error event only logs.
                gallazaMainViewModel.setSuspectedStatus(true)
                handleGallazaError(e)
            }
        }
    }

    private fun returnSdkErrorCallbackSync() {
        EventLogger.onError("handleGallazaErrorEvent: returnSDKErrorCallbackSync")
        gallazaMainViewModel.callbacksHandlingUseCase.deliverPendingResult()
    }

    override fun onSuccess() {
        // Removes every pending post on this handler, including a queued delayed delivery.
        errorHandler.removeCallbacksAndMessages(null)
    }
}
