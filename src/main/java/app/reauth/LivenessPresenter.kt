/*
 * Drives the liveness screen for face reauthentication. `attach` stores the result callback, shows
 * a loading dialog, observes the session-token event and requests a token. Each token launches a
 * FaceTec session 50 ms later on `mainHandler`, unless the SDK reports a device lock-out or
 * grace-period expiry. States from `zoomSessionResult` reach `handleLivenessState`, which forwards
 * them to the listener, schedules restarts for auto-retry and hands successful scans to the
 * reauthentication view model. It then resets the LiveData to `NotInitialized` after every
 * non-initial state. Pressing the error dialog's button cancels the session store and starts the
 * liveness flow again after one second.
 */
package app.reauth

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
import app.liveness2.LivenessView
import app.liveness2.ZoomFaceScanProcessor
import app.sessionstate.LivenessSessionState
import app.sessionstate.LivenessSessionState.NotInitialized
import app.sessionstate.LivenessSessionState.NotSuccessfulNeedsAutoRetry
import app.sessionstate.LivenessSessionState.NotSuccessfulNeedsUserRetry
import app.sessionstate.LivenessSessionState.NotSuccessfulWithoutRetries
import app.sessionstate.LivenessSessionState.Successful
import app.viewmodel.GallazaViewModel
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.facetec.sdk.FaceTecSessionActivity
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity
import com.gallazaSdk.R
import livedata.Event
import livedata.EventObserver
import liveness.LivenessViewModel
import reauthentication.FaceReauthenticationViewModel

class LivenessPresenter(
    private val activity: AppCompatActivity,
    private val livenessesViewModel: LivenessViewModel,
    private val gallazaMainViewModel: GallazaViewModel,
    private val faceReauthenticationViewModel: FaceReauthenticationViewModel,
    private val handleZoomSDKCallbackUseCase: ZoomFaceScanProcessor,
    private val livenessRetryHandler: Handler = Handler(Looper.getMainLooper()),
    private val layoutInflater: LayoutInflater
) : LivenessView {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadingDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null
    private var uiListener: ResultCallback? = null

    /**
     * Kept as a single instance so `observeLivenessState` can remove and re-add it without
     * registering a duplicate.
     */
    private val stateObserver = Observer<LivenessSessionState> { state ->
        handleLivenessState(state)
    }

    /**
     * `restartLiveness` and `restartLivenessDelayed` both start a session at once; the one-second
     * delay comes from the `postDelayed` calls that invoke them.
     */
    private fun restartLiveness() {
        livenessesViewModel.startLivenessSession(activity)
    }

    private fun restartLivenessDelayed() {
        livenessesViewModel.startLivenessSession(activity)
    }

    /**
     * Observing comes first so that the state produced by the restart one second later is
     * received.
     */
    private fun startLivenessFlow() {
        observeLivenessState()
        showLoadingDialog()
        livenessRetryHandler.postDelayed({ restartLiveness() }, 1000)
    }

    private fun observeLivenessState() {
        // Called again by each launch, so the observer is removed first to keep exactly one
        // registration, which is tied to the activity's lifecycle.
        livenessesViewModel.zoomSessionResult.removeObserver(stateObserver)
        livenessesViewModel.zoomSessionResult.observe(activity, stateObserver)
    }

    override fun showLoadingDialog() {
        // Avoids stacking loading dialogs; a dismissed dialog is replaced by a newly built one.
        if (loadingDialog != null && loadingDialog!!.isShowing) return

        val builder = AlertDialog.Builder(
            activity,
            R.style.GallazaStyleAlertDialog
        )
        val view = layoutInflater
            .inflate(R.layout.gallaza_dialog_liveness_id_check_loading_v2, null)
        builder.setView(view)
        loadingDialog = builder.create()
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    private fun startSessionWithToken(sessionToken: String) {
        launchFaceTecSession(sessionToken)
    }

    private fun launchSessionDelayed(sessionToken: String) {
        startSessionWithToken(sessionToken)
    }

    /**
     * Clearing `uiListener` stops later states from being forwarded, and clearing `mainHandler`
     * cancels any session launch still pending from a token.
     */
    override fun dismissAll() {
        uiListener = null
        mainHandler.removeCallbacksAndMessages(null)
        errorDialog?.dismiss()
        dismissLoadingDialog()
    }

    override fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun handleLivenessState(state: LivenessSessionState?) {
        if (state == null) return

        // This log only runs under FULL logging, while the success log below always runs.
        if (gallazaMainViewModel.getGallazaSettings().gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
            Log.d(
                GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
                "liveness UI state: $state"
            )
        }
        if (state is NotSuccessfulNeedsAutoRetry) {
            uiListener?.onLivenessStateChanged(state)

            // The loading dialog stays up during an auto-retry; a new session starts one second
            // later.
            livenessRetryHandler.postDelayed(
                { this.restartLivenessDelayed() },
                1000
            )
            // Resetting the value means a new observer does not replay this handled state, because
            // LiveData delivers its latest value on observe; the active observer then receives
            // `NotInitialized`, which is only forwarded to the listener.
            livenessesViewModel.zoomSessionResult.value = NotInitialized(false, null, false)
        } else if (state is NotSuccessfulWithoutRetries) {
            uiListener?.onLivenessStateChanged(state)

            // No retries are left, so the failure goes to the reauthentication view model as a
            // one-off Event. The state is then reset to NotInitialized.
            faceReauthenticationViewModel.getErrorLiveData().value =
                Event(Throwable("LivenessSessionNotSuccessfulWithoutRetries"))
            livenessesViewModel.zoomSessionResult.value = NotInitialized(false, null, false)
        } else if (state is NotSuccessfulNeedsUserRetry) {
            dismissLoadingDialog()
            uiListener?.onLivenessStateChanged(state)

            livenessesViewModel.zoomSessionResult.value = NotInitialized(false, null, false)
        } else if (state is Successful) {
            dismissLoadingDialog()
            uiListener?.onLivenessStateChanged(state)

            Log.d(
                GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
                "liveness UI state: $state"
            )

            // The successful state, including its `LivenessCheck` payload, is sent with the auth
            // token from the current settings.
            faceReauthenticationViewModel.startReauthentication(
                activity,
                state,
                gallazaMainViewModel.getGallazaSettings().authToken
            )
            livenessesViewModel.zoomSessionResult.value = NotInitialized(false, null, false)
        } else if (state is NotInitialized) {
            uiListener?.onLivenessStateChanged(state)
        }
    }

    override fun attach(viewLifecycleOwner: LifecycleOwner, callback: ResultCallback?) {
        uiListener = callback
        // A cancelable callback gets `onCancel` at once, before the loading dialog and token
        // request.
        if (callback is CancelableResultCallback) {
            callback.onCancel()
        }
        showLoadingDialog()
        observeSessionToken(viewLifecycleOwner)
        livenessesViewModel.requestSessionToken()
    }

    private fun launchFaceTecSession(sessionToken: String) {
        // In either of these SDK states no session is launched; the view model's `zoomErrorEvent`
        // is raised instead.
        if (FaceTecSDK.getStatus(activity) == FaceTecSDKStatus.DEVICE_LOCKED_OUT ||
            FaceTecSDK.getStatus(activity) == FaceTecSDKStatus.GRACE_PERIOD_EXCEEDED
        ) {
            livenessesViewModel.zoomErrorEvent.value = true
        } else {
            observeLivenessState()
            // Marks the error handler as awaiting a scan result; `LivenessCallbackHandler` clears
            // this flag when it cancels a session callback.
            gallazaMainViewModel.getHandleErrorUseCase().waitingForResult = true
            // The cast requires `activity` to be a `FaceReauthenticationActivity`, or it throws.
            FaceTecSessionActivity.createAndLaunchSession(
                activity as FaceReauthenticationActivity,
                handleZoomSDKCallbackUseCase,
                sessionToken
            )
        }
    }

    /**
     * Adapts the token event into the function that `EventObserver` takes.
     */
    private inner class SessionTokenHandler : Function1<String, Unit> {

        override fun invoke(sessionToken: String) {
            onSessionToken(sessionToken)
        }

        private fun onSessionToken(sessionToken: String) {
            // Posting on `mainHandler` lets `dismissAll` cancel a launch that has not run yet.
            mainHandler.postDelayed({ launchSessionDelayed(sessionToken) }, 50)
        }
    }

    private fun observeSessionToken(owner: LifecycleOwner) {
        livenessesViewModel.sessionTokenEvent.observe(
            owner, EventObserver(SessionTokenHandler())
        )
    }

    /**
     * The dialog is dismissed and the session store cancelled before the flow restarts with a
     * fresh loading dialog.
     */
    private fun clearAndRestart(dialog: DialogInterface) {
        dialog.dismiss()
        gallazaMainViewModel.getDiProvider().sessionStore.cancel()
        startLivenessFlow()
    }

    override fun hideDialog() {
        errorDialog?.dismiss()
    }

    override fun showErrorDialog(messageId: Int) {
        // Only one error dialog is shown at a time; a second call while it is visible does
        // nothing.
        if (errorDialog != null && errorDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(
            activity,
            R.style.GallazaStyleAlertDialog
        )
        builder.setTitle(
            activity.getResources()
                .getString(R.string.gallaza_alert_title_liveness_default_error)
        )
        builder.setMessage(activity.getResources().getString(messageId))
        builder.setPositiveButton(
            activity.getResources()
                .getString(R.string.gallaza_alert_positive_button_liveness_default_error),
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                onErrorDialogButtonClick(dialog, which)
            })
        errorDialog = builder.create()
        errorDialog!!.show()
        errorDialog!!.setCancelable(false)
        // The button is read after `show`, since the dialog creates its buttons when shown; the
        // null check covers a missing button.
        val btnPositive = errorDialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
        if (btnPositive != null) {
            btnPositive.setTextColor(
                ContextCompat.getColor(activity, R.color.gallazaMainColorV2)
            )
        }
    }

    private fun onErrorDialogButtonClick(dialog: DialogInterface, which: Int) {
        clearAndRestart(dialog)
    }
}
