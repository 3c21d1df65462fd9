/*
 * Watches the default network and drives a connection-lost popup. startMonitoring links the popup
 * to cameraErrorLiveData and registers a network callback. Losing the network posts true and
 * triggers the view model's country selection handling; regaining it posts false. The observer
 * then shows or hides the popup. stopMonitoring unregisters only after a start. hasActiveFragment
 * separately reports whether any of six tagged flow fragments is in the given manager.
 */
package gallaza.flow

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.gallaza.results.slideVisibility
import app.viewmodel.MainViewModel
import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity
import com.gallazaSdk.R
import livedata.Event
import livedata.EventObserver

/**
 * Monitors the internet connectivity.
 *
 * @property activity base activity to use.
 * @property gallazaMainViewModel shared view model.
 */
class DefaultConnectivityMonitor(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: MainViewModel
) : ConnectivityMonitor {

    /**
     * Tracks whether the callback is registered. ConnectivityManager throws
     * IllegalArgumentException when asked to unregister a callback that is not registered.
     */
    private var monitoring = false

    /**
     * ConnectivityManager invokes these methods on its own thread, not the main thread, which is
     * why they use postValue rather than setting value.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            gallazaMainViewModel.cameraErrorLiveData.postValue(Event(false))
        }

        override fun onLost(network: Network) {
            super.onLost(network)

            gallazaMainViewModel.cameraErrorLiveData.postValue(Event(true))
            // The error event is posted before country selection is handled, so the popup request
            // is queued first.
            gallazaMainViewModel.handleCountrySelection(activity)
        }
    }

    override fun stopMonitoring() {
        // The monitor may be stopped without having been started, and then there is nothing to
        // unregister.
        if (!monitoring) return
        monitoring = false
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun showConnectionPopup(show: Boolean) {
        // The non-null assertions require all three views to exist in the activity's current
        // layout; if any is missing, this throws NullPointerException.
        val mainConstraintLayout =
            activity.findViewById<ConstraintLayout>(R.id.internet_connection_view)!!
        val internetConnectionPopup = activity.findViewById<CardView>(R.id.internet_connection_popup)!!
        val internetConnectionPopupTitle =
            activity.findViewById<TextView>(R.id.gallaza_tv_internet_connection_lost)!!

        // On show, the container becomes visible before the card slides in. On hide, making the
        // container invisible is passed as the lambda to slideVisibility.
        if(show){
            internetConnectionPopupTitle.text = activity.getString(R.string.gallaza_internet_connection_lost_title)
            mainConstraintLayout.visibility = View.VISIBLE
            internetConnectionPopup.slideVisibility(show) { }
        } else {
            internetConnectionPopup.slideVisibility(show) {
                mainConstraintLayout.visibility = View.INVISIBLE
            }
        }
    }

    override fun startMonitoring() {
        // The observer is bound to the activity's lifecycle. Call this only once between stops:
        // each call adds another observer, and registering the same callback twice is rejected by
        // ConnectivityManager.
        gallazaMainViewModel.cameraErrorLiveData.observe(activity, EventObserver { value ->
            showConnectionPopup(value)
        })

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        // The flag is set only after registration has returned, so a failed registration leaves
        // stopMonitoring as a no-op.
        monitoring = true
    }

    override fun hasActiveFragment(supportFragmentManager: FragmentManager): Boolean {
        val nfcReadingFragment = supportFragmentManager.findFragmentByTag("NFCReadingFragment")
        val documentsCameraSessionFragment = supportFragmentManager.findFragmentByTag(
            "DocumentsCameraSessionFragment"
        )
        val documentPhotoResultFragment = supportFragmentManager.findFragmentByTag(
            "DOCUMENT_PHOTO_RESULT_FRAGMENT"
        )
        val faceCameraResultFragment = supportFragmentManager.findFragmentByTag(
            "FACE_CAMERA_RESULT_FRAGMENT"
        )
        val faceCameraSessionFragment = supportFragmentManager.findFragmentByTag(
            "FACE_CAMERA_SESSION_FRAGMENT"
        )
        val confirmationFragment = supportFragmentManager.findFragmentByTag("ConfirmationFragment")

        // A single tagged fragment is enough. For example, if only ConfirmationFragment is
        // present, the result is true.
        return nfcReadingFragment != null
                || documentsCameraSessionFragment != null
                || faceCameraSessionFragment != null
                || faceCameraResultFragment != null
                || documentPhotoResultFragment != null
                || confirmationFragment != null
    }
}
