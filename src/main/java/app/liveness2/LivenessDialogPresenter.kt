/*
 * Drives the liveness session UI: it shows a non-cancelable loading dialog, requests a session
 * token, launches the FaceTec session activity with that token, and reacts to each
 * LivenessSessionState posted on the view model's zoomSessionResult. attach starts the flow, the
 * token observer launches after a 50 ms delay, and launchZoomSession registers the state observer
 * before launching. Retry paths restart the session after one second on livenessRetryHandler, and
 * several branches reset the result LiveData to NotInitialized. dismissAll drops the listener,
 * cancels pending main-handler work and closes both dialogs.
 */
package app.liveness2

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.callback.CancelableResultCallback
import app.callback.ResultCallback
import app.sessionstate.LivenessSessionState
import app.sessionstate.LivenessSessionState.NotInitialized
import app.sessionstate.LivenessSessionState.NotSuccessfulNeedsAutoRetry
import app.sessionstate.LivenessSessionState.NotSuccessfulNeedsUserRetry
import app.sessionstate.LivenessSessionState.NotSuccessfulWithoutRetries
import app.sessionstate.LivenessSessionState.Successful
import app.state.ScreenStateStore
import app.viewmodel.GallazaViewModel
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.facetec.sdk.FaceTecSessionActivity
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import errormessages.ErrorMessages
import liveness.LivenessViewModel
import livedata.EventObserver

/**
 * Presenter for liveness loading and error dialogs
 *
 */

internal class LivenessDialogPresenter(private val activity: AppCompatActivity, private val livenessesViewModel: LivenessViewModel, private val gallazaMainViewModel: GallazaViewModel, private val cameraDataStateStore: ScreenStateStore, private val handleZoomSDKCallbackUseCase: ZoomFaceScanProcessor,
                                       private val livenessRetryHandler: Handler = Handler(Looper.getMainLooper()), private val layoutInflater: LayoutInflater
) : LivenessView {

    /**
     * Receives state changes from the state observer; once dismissAll clears it, later states
     * reach no caller.
     */
    private var listener: ResultCallback? = null
    /**
     * Only this handler is cleared by dismissAll, so a queued launch is cancelled while retries
     * already posted on livenessRetryHandler still run.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var errorDialog: AlertDialog? = null
    private var loadingDialog: AlertDialog? = null
    override fun dismissAll() {
        listener = null
        mainHandler.removeCallbacksAndMessages(null)
        errorDialog?.dismiss()
        dismissLoadingDialog()
    }

    override fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Positive button of the error dialog: the cached liveness session is cleared before
     * scheduleRetry, so the next attempt starts with an empty cache.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        dialog.dismiss()
        gallazaMainViewModel.diProvider.livenessSessionCache.clear()
        scheduleRetry()
    }

    override fun showLoadingDialog() {
        // Prevents stacking a second loading dialog, for example when scheduleRetry runs while the
        // first one is still visible.
        if (loadingDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        val view = layoutInflater.inflate(R.layout.gallaza_dialog_liveness_id_check_loading_v2, null)
        builder.setView(view)
        loadingDialog = builder.create()
        // Back presses cannot close it; only dismissLoadingDialog or dismissAll do.
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    /**
     * The state observer and the waiting flag are set before the launch, so the session's result
     * is observed. The activity cast throws if the activity is not an GallazaMainActivity.
     */
    private fun launchZoomSession( sessionToken: String) {
        if (zoomSdkIsReady()) {
            observeStateChanges()
            gallazaMainViewModel.handleErrorUseCase.waitingForResult = true
            FaceTecSessionActivity.createAndLaunchSession(
                activity as GallazaMainActivity,
                handleZoomSDKCallbackUseCase,
                sessionToken
            )
        } else {
            // A blocked SDK skips the launch and raises the zoom error flag, which
            // FaceReauthErrorObserver turns into a liveness failure.
            livenessesViewModel.zoomErrorEvent.value = true
        }
    }

    private fun zoomSdkIsReady(): Boolean {
        // Readiness means the status is neither device lockout nor an exceeded grace period; any
        // other status counts as ready.
        return FaceTecSDK.getStatus(activity) != FaceTecSDKStatus.DEVICE_LOCKED_OUT &&
                FaceTecSDK.getStatus(activity) != FaceTecSDKStatus.GRACE_PERIOD_EXCEEDED
    }

    override fun hideDialog() {
        errorDialog?.dismiss()
    }

    override fun showErrorDialog(messageId: Int) {
        // While an error dialog is visible, later calls return early and the first message stays
        // on screen.
        if (errorDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        builder.setTitle(
            activity.resources.getString(
                R.string.gallaza_alert_title_liveness_default_error
            )
        )
        builder.setMessage(
            activity.resources.getString(
                messageId
            )
        )
        builder.setPositiveButton(
            activity.resources.getString(
                R.string.gallaza_alert_positive_button_liveness_default_error
            )
        ) { dialog: DialogInterface, _: Int ->
            onDialogDismissed(
                dialog
            )
        }

        errorDialog = builder.create()
        errorDialog?.show()

        errorDialog?.setCancelable(false)
        // getButton returns null until the dialog is shown, so the button colour is set after
        // show().
        errorDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.gallazaMainColorV2
            )
        )
    }

    override fun attach(lifecycleOwner: LifecycleOwner, callback: ResultCallback?) {
        listener = callback
        if (callback is CancelableResultCallback){
            callback.onCancel()
        }
        showLoadingDialog()
        // The token observer is registered first and the token is requested afterwards; the
        // loading dialog stays up until a later state dismisses it.
        observeSessionToken(lifecycleOwner)
        livenessesViewModel.requestSessionToken()
    }

    private fun observeSessionToken(owner: LifecycleOwner) {
        livenessesViewModel.sessionTokenEvent.observe(owner, EventObserver { sessionToken ->
            mainHandler.postDelayed({
                launchZoomSession(
                    sessionToken
                )
            }, 50)
        })
    }

    private val stateObserver = Observer<LivenessSessionState?> {
        // Every non-null state first calls showSuccess on the screen state store, is logged when
        // logging is FULL, and is then handled by type.
        if (it != null) {
            cameraDataStateStore.showSuccess()

            if (gallazaMainViewModel.getGallazaSettings().gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
                Log.d(GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging, "liveness UI state: $it")
            }
            when (it) {
                is NotSuccessfulNeedsAutoRetry -> {
                    listener?.onLivenessStateChanged(it)
                    // Auto retry restarts the session one second later and resets the result to
                    // NotInitialized, which this observer then passes to the listener.
                    livenessRetryHandler.postDelayed({ livenessesViewModel.startLivenessSession(activity) }, 1000)
                    livenessesViewModel.zoomSessionResult.value = NotInitialized(
                        isSuccessful = false,
                        livenessCheck = null,
                        shouldRetryPresentation = false
                    )
                }
                is NotSuccessfulWithoutRetries -> {
                    listener?.onLivenessStateChanged(it)
                    // Exhausted retries end with the same face liveness error as the zoom error
                    // path; the result LiveData is not reset here.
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
                is NotSuccessfulNeedsUserRetry -> {
                    // This only closes the loading dialog and resets the result; a new attempt
                    // comes from scheduleRetry, which only the error dialog's button calls.
                    dismissLoadingDialog()
                    listener?.onLivenessStateChanged(it)
                    livenessesViewModel.zoomSessionResult.value = NotInitialized(
                        isSuccessful = false,
                        livenessCheck = null,
                        shouldRetryPresentation = false
                    )
                }
                is Successful -> {
                    dismissLoadingDialog()
                    listener?.onLivenessStateChanged(it)

                    Log.d(GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging, "liveness UI state: $it")
                    // Without a current document the branch returns before the check and before
                    // the reset below, so the Successful value stays in the LiveData.
                    gallazaMainViewModel.currentDocumentStore.currentDocument ?: return@Observer
                    // The !! throws if no analyzation screen is set. Progress becomes the retry
                    // count plus one, e.g. 2 after one retry.
                    val analyzationScreen = gallazaMainViewModel.documentAnalyzationScreen!!
                    analyzationScreen.setProgress(analyzationScreen.getRetryCount() + 1)
                    val lc = it.livenessCheck
                    val sessionId = it.message


                    // The callback pushes true on the result handler's retrySubject, which
                    // LivenessResultHandler answers by cancelling the pending FaceTec callback; a
                    // true loading value also raises sessionErrorEvent for ZoomResultsObserver.
                    gallazaMainViewModel.startLivenessCheck(
                        lc,
                        sessionId,
                        gallazaMainViewModel.documentAnalyzationScreen!!.getRetryCount()
                    )                    { loading ->
                        val navigatingEvent = gallazaMainViewModel.diProvider.livenessResultHandler.retrySubject
                        navigatingEvent.onNext(true)

                        loading?.let {
                            if (loading) {
                                livenessesViewModel.sessionErrorEvent.value = true
                            }
                        }
                    }

                    livenessesViewModel.zoomSessionResult.value =  NotInitialized(
                        isSuccessful = false,
                        livenessCheck = null,
                        shouldRetryPresentation = false
                    )
                }
                is NotInitialized -> {
                    listener?.onLivenessStateChanged(it)
                }
            }
        }
    }

    private fun observeStateChanges() {
        // Removing first keeps a single activity-bound registration of stateObserver, because each
        // launch and each retry calls this method again.
        livenessesViewModel.zoomSessionResult.removeObserver(stateObserver)
        livenessesViewModel.zoomSessionResult.observe(activity, stateObserver)
    }

    private fun scheduleRetry() {
        observeStateChanges()
        showLoadingDialog()
        // Runs on livenessRetryHandler, which dismissAll does not clear, so the restart still
        // happens after a dismiss.
        livenessRetryHandler.postDelayed({ livenessesViewModel.startLivenessSession(activity) }, 1000)
    }

}
