/*
 * Reacts to a success event by setting the suspected-status flag and delivering the pending SDK
 * result. Delivery is immediate under immediate redirect, and otherwise posted on the handler
 * after AppConstants.FIXED_DELAY. cancelPendingCallbacks drops a delivery that is still queued.
 */
package gallaza.flow

import android.os.Handler
import android.os.Looper
import app.core.AppConstants
import app.events.EventLogger
import app.viewmodel.GallazaViewModel

/**
 * The success counterpart of GallazaErrorEventHandler. Both share the suspected-status flag, so
 * whichever event arrives first reaches the callback and the later one is only logged.
 */
class GallazaSuccessEventHandler(
    private val gallazaMainViewModel: GallazaViewModel,
    private val successHandler: Handler = Handler(Looper.getMainLooper())
) : SuspectedIdentificationListener {

    private fun handleSuccess() {
        EventLogger.onError("onSuccessEvent:handleGallazaSuccess")

        when {
            // A null flow store counts as not immediate, so delivery is delayed.
            gallazaMainViewModel.identificationFlowStore?.isImmediateRedirect() == true ->
                returnSdkSuccessCallbackSync()
            else -> dispatchSuccess()
        }
    }

    private fun dispatchSuccess() {
        postSuccessCallback()
    }

    /**
     * Unlike the error path, the wait here is always FIXED_DELAY and never changed by the event.
     */
    private fun postSuccessCallback() {
        successHandler.postDelayed(
            {
                EventLogger.onError("onSuccessEvent:returnSDKSuccessCallbackAsync")
                gallazaMainViewModel.callbacksHandlingUseCase.deliverPendingResult()
            },
            AppConstants.FIXED_DELAY.toLong()
        )
    }

    private fun returnSdkSuccessCallbackSync() {
        EventLogger.onError("onSuccessEvent:returnSDKSuccessCallbackSync")
        invokeSdkSuccessCallback()
    }

    private fun invokeSdkSuccessCallback() {
        gallazaMainViewModel.callbacksHandlingUseCase.deliverPendingResult()
    }

    override fun onSuccessEvent() {

        // This handler never clears the flag, so after the first event any later success only
        // logs.
        if (gallazaMainViewModel.isSuspectedStatus) {
            EventLogger.onError("handleGallazaSuccessEvent: responseEventOccured")
        } else {
            gallazaMainViewModel.setSuspectedStatus(true)
            handleSuccess()
        }
    }

    override fun cancelPendingCallbacks() {
        // Affects only posts made on this handler, not those of the error handler.
        successHandler.removeCallbacksAndMessages(null)
    }
}
