package gallaza.flow

import android.content.Intent
import androidx.fragment.app.FragmentManager

/**
 * Handles activity results using the given fragment manager, and also exposes hooks to toggle the
 * flow and dismiss dialogs.
 */
interface ActivityResultHandler {
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        fragmentManager: FragmentManager
    )

    fun setFlowEnabled(enabled: Boolean)

    fun dismissDialogs()
}
