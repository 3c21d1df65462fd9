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

    /** Set while the liveness check started from this photo has not answered. */
    private var livenessPending = false

    fun isLivenessPending(): Boolean = livenessPending

    fun setLivenessPending(pending: Boolean) {
        livenessPending = pending
    }

    /** The photo and the picked PDF under the names the document result screen reads them by. */
    var bitmap: Bitmap?
        get() = croppedBitmap
        set(value) {
            croppedBitmap = value
        }

    fun getPdfUri(): Uri? = photoUri

    /** Whether the photo was picked from the gallery rather than taken with the camera. */
    var isImageUploaded: Boolean
        get() = isCroppingDone
        set(value) {
            isCroppingDone = value
        }

}

