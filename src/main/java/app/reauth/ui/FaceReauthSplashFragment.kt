/*
 * Splash screen that starts face reauthentication and, after a delay, switches the auth token and
 * reports success. onCreate prepares the camera and then starts the session on the host activity.
 * onViewCreated schedules the token switch on the main looper after RetryDelay.delayMillis, and
 * onDestroyView removes that pending call so it cannot run once the view is gone. Back presses are
 * absorbed, and resume and destroy are logged.
 */
package app.reauth.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.backpress.BackCloseFragment
import delay.RetryDelay
import app.logging.InternalLoggingHandler
import app.viewmodel.GallazaMainViewModel
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallazaSdk.R

class FaceReauthSplashFragment : BackCloseFragment() {

    // Swallows back presses while the splash screen is shown
    class SplashBackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    override val backPressedCallback: OnBackPressedCallback = SplashBackPressedCallback()

    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    private var logger: InternalLoggingHandler? = null
    /**
     * Bound to the main looper, so the delayed token switch always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Held as a single instance so that removeCallbacks in onDestroyView can find and cancel the
     * same runnable that was posted.
     */
    private val applyTokenRunnable = Runnable { applyReauthenticationToken() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a FaceReauthenticationActivity; the camera is prepared before the
        // session is started.
        gallazaMainViewModel = (activity as FaceReauthenticationActivity).viewModel

        (activity as FaceReauthenticationActivity).prepareCamera()

        (activity as FaceReauthenticationActivity).startSession()

        logger = gallazaMainViewModel.nfcLogger
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gallaza_fragment_face_reauthentication_splash_screen_v2, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger?.logEvent(GallazaLoggingTypeEnum.FACEREAUTHENTICATION.tag, "Splash - onDestroy", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onResume() {
        super.onResume()
        logger?.logEvent(GallazaLoggingTypeEnum.FACEREAUTHENTICATION.tag, "Splash - onResume", gallazaMainViewModel.gallazaSettings.authToken)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view posts the call again, so a recreated view restarts the full delay.
        handler.postDelayed(applyTokenRunnable, RetryDelay.delayMillis)
    }

    override fun onDestroyView() {
        handler.removeCallbacks(applyTokenRunnable)
        super.onDestroyView()
    }

    // Switches to the reauthentication token and signals that the flow can continue
    private fun applyReauthenticationToken() {
        // From here on, every read of authToken, including the lifecycle log calls, gets the
        // reauthentication token.
        gallazaMainViewModel.gallazaSettings.authToken =
            gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.reauthenticationToken
        gallazaMainViewModel.reauthenticationResource.value = Resource.success(null)
    }
}
