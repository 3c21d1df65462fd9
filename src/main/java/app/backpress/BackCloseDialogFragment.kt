/*
 * Closes the whole SDK when back is pressed while a subclass of this dialog is shown. onCreate
 * registers backPressedCallback with the host activity's dispatcher, and the callback asks the
 * hosting GallazaMainActivity's close handler to close.
 */
package app.backpress

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity

open class BackCloseDialogFragment : DialogFragment() {

    private fun closeGallazaSdk() {

        // Throws if the dialog is detached; the cast fails under any other host.
        val activity = activity ?: throw NullPointerException("null cannot be cast to non-null type com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity")

        (activity as GallazaMainActivity)
            .sdkCloseHandler()
            .closeSdk()
    }

    open val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeGallazaSdk()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback
        )
    }
}
