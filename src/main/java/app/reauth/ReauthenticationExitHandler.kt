/*
 * Ends face reauthentication when the user exits. cancel sends the stored auth token to the cancel
 * service on the IO scheduler and handles the outcome on the main scheduler. On success the result
 * holder is set to EXIT, and on error it is marked failed; both paths then call finishWithResult.
 * That method logs the held status, puts the result into an intent and finishes the activity with
 * the SDK's reauthentication result code, so the context must be a FaceReauthenticationActivity.
 */
package app.reauth

import android.content.Context
import android.content.Intent
import app.core.SchedulerProvider
import app.events.EventLogger
import app.rx.retrySingle
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.response.FaceReauthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceReauthenticationStatus
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import reauth.FaceReauthenticationResultHolder

/**
 * Handles user-initiated exit flow for face reauthentication
 */
class ReauthenticationExitHandler(
    private val context: Context,
    private var gallazaSettingsV2: GallazaSettingsV2,
    private var rxJavaUtils: SchedulerProvider,
    private var compositeDisposable: CompositeDisposable,
    private val storeFaceReauthenticationCallbackStatusImpl: FaceReauthenticationResultHolder,
    private val cancelReauthenticationUseCase: CancelReauthenticationService,
) {
    /**
     * Send cancel request to backend and handle response.
     * Even on error, still notify client and close UI.
     */
    fun cancel() {
        // The subscription joins the shared composite, so if that composite is disposed before the
        // reply arrives, neither handler runs and the activity is not finished from here.
        compositeDisposable.add(cancelReauthenticationUseCase
            .cancelReauthentication(gallazaSettingsV2.authToken)
            .retrySingle(5, 5L, false)
            .subscribeOn(rxJavaUtils.ioScheduler)
            .observeOn(rxJavaUtils.mainScheduler)
            .subscribe({ handleExitResponse(it) }, { handleExitError(it) }))
    }

    fun finishWithResult() {
        // Delivers whatever the holder stores at this moment, so the status must be set first, as
        // both handlers do.
        val result = storeFaceReauthenticationCallbackStatusImpl.result
        EventLogger.onEventWithValue(
            "CallbacksDeliveryUseCaseImpl", "faceReauthenticationResult:" + result.faceReauthenticationStatus
        )

        val intent = Intent().apply {
            putExtra("GALLAZA_FACE_REAUTHENTICATION_RESULT",
                result)
        }
        (context as FaceReauthenticationActivity).setResult(
            GallazaController.GALLAZA_FACE_REAUTHENTICATION_RESULT_CODE, intent
        )
        (context as FaceReauthenticationActivity).finish()
    }

    /**
     * Process the cancel API response and notify client.
     */
    private fun handleExitResponse(
        @Suppress("UNUSED_PARAMETER") responseBody: ResponseBody
    ) {
        // The response body is not read; any successful reply counts as a confirmed exit.
        storeFaceReauthenticationCallbackStatusImpl.result =
            FaceReauthenticationResult(FaceReauthenticationStatus.EXIT)

        finishWithResult()
    }

    private fun handleExitError(throwable: Throwable) {
        // The throwable is not inspected; whatever markFailed leaves in the holder is what the
        // caller receives.
        storeFaceReauthenticationCallbackStatusImpl.markFailed()
        finishWithResult()
    }

}
