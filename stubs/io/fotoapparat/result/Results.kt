/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a photo and the rotation that makes it upright. */
package io.fotoapparat.result

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

data class BitmapPhoto(val bitmap: Bitmap, val rotationDegrees: Int)

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): the receiver of a pending result. */
fun interface WhenDoneListener<T> {
    fun whenDone(it: T?)
}

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a result the camera gives later; its receivers run on the main thread. */
class PendingResult<T> internal constructor(private val result: () -> T?) {
    private val main = Handler(Looper.getMainLooper())

    fun whenDone(listener: WhenDoneListener<T>) {
        main.post { listener.whenDone(result()) }
    }

    fun whenAvailable(callback: (T?) -> Unit) {
        main.post { callback(result()) }
    }
}
