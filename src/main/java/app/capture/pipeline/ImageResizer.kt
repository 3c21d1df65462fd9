/*
 * Contract for resizing a bitmap from within a coroutine.
 */
package app.capture.pipeline

import android.graphics.Bitmap

interface ImageResizer {
    suspend fun resizeBitmap(bitmap: Bitmap): Bitmap
}
