/*
 * Declares suspending operations that shrink a bitmap and turn it into Base64 text.
 */
package gallaza.ui.steps

import android.graphics.Bitmap

interface BitmapProcessor {

    suspend fun scaleBitmap(bitmap: Bitmap, size: Int): Bitmap

    suspend fun encodeBase64(bitmap: Bitmap): String
}
