/*
 * When the fragment manager is ready, looks up the fragment tagged AuthenticationFragment. The
 * activity's authentication handler is notified only when that fragment exists and the global
 * in-process identification results handler is non-null.
 */
package gallaza.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity

internal class AuthenticationFragmentObserver(
    private val activity: NavigatingBaseActivity,
) : FragmentManagerListener {
    override fun onFragmentManagerReady(supportFragmentManager: FragmentManager) {
        val authenticationFragment: Fragment? = supportFragmentManager
            .findFragmentByTag("AuthenticationFragment")

        if (authenticationFragment != null &&
            GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null
        ) {
            activity.getAuthenticationHandler().onAuthenticationFragmentReady()
        }
    }
}
