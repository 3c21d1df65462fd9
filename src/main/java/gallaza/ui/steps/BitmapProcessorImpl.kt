/*
 * Implements the bitmap contract with Android graphics calls: scaling fits the longer side to a
 * target size, and encoding compresses to JPEG before applying Base64. A recycled bitmap is never
 * processed. Encoding returns an empty string for it. Scaling returns the input when it is
 * recycled, when it is already smaller than the target, or when a computed side truncates to zero.
 */
package gallaza.ui.steps

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

class BitmapProcessorImpl(applicationContext: Context) :
    BitmapProcessor {

    override suspend fun encodeBase64(bitmap: Bitmap): String {
        return if (bitmap.isRecycled) {
            ""
        } else {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // JPEG at quality 90 is lossy and drops any alpha channel, so decoding the text never
            // gives back the exact pixels.
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                90,
                byteArrayOutputStream
            )

            val byteArray = byteArrayOutputStream.toByteArray()

            // Base64.DEFAULT wraps lines at 76 characters, so the result is multi-line text.
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        }
    }

    // Scales the longer side down to size, keeping the aspect ratio; smaller bitmaps are returned as they are
    override suspend fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap {


        var newWidth: Int
        var newHeight: Int
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val originalRatio = originalWidth.toFloat() / originalHeight.toFloat()

        // A square image has a ratio of exactly 1.0 and takes the else branch, so it is fitted by
        // height. For example, 4000x3000 with size 1000 gives a ratio of 1.333 and a result of
        // 1000x750, while 3000x4000 gives 750x1000.
        if (originalRatio > 1.0f) {
            newWidth = size
            newHeight = (size / originalRatio).toInt()
            // The comparison is strict, so an image whose side equals size is still passed through
            // createScaledBitmap at the same dimensions.
            if (originalWidth < newWidth) {
                return bitmap
            }
        } else {
            newHeight = size
            newWidth = (size * originalRatio).toInt()
            if (originalHeight < newHeight) {
                return bitmap
            }

        }

        // Truncation can reach zero for very thin images: 5000x2 with size 100 gives a height of
        // 100/2500, which is 0. createScaledBitmap rejects zero sizes, so the original is returned
        // instead.
        if (newWidth > 0 && newHeight > 0) {
            if (bitmap.isRecycled) {
                return bitmap
            } else {
                return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            }

        } else {
            return bitmap
        }


    }
}
