package cropping

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel

/**
 * Kept in a ViewModel so the crop outcome and photo survive configuration changes such as
 * rotation.
 */
class PhotoCroppingState : ViewModel() {

    var isCroppingDone = false
    var isRetakeRequested = false
    var croppedBitmap: Bitmap? = null
    var photoUri: Uri? = null

}
