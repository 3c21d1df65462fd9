package gallaza.flow

import android.content.Intent
import androidx.fragment.app.FragmentManager

/**
 * Handles activity results using the given fragment manager, and also exposes hooks to drop the
 * next image result and dismiss dialogs.
 */
interface ActivityResultHandler {
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        fragmentManager: FragmentManager
    )

    fun setDropNextImageResult(drop: Boolean)

    fun dismissDialogs()
}
