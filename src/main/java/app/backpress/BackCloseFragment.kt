package app.backpress

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity

open class BackCloseFragment : Fragment() {

    private fun closeGallazaSdk() {

        // The activity is null when the fragment is detached, so this throws. The cast fails on
        // any host other than GallazaMainActivity.
        val activity = activity ?: throw NullPointerException("null cannot be cast to non-null type com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity")

        (activity as GallazaMainActivity)
            .sdkCloseHandler()
            .closeSdk()
    }

    /**
     * This is open so subclasses can replace the back behaviour. It is enabled from construction.
     */
    open val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeGallazaSdk()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner, so the callback is only active while the fragment
        // is started.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback
        )
    }
}
