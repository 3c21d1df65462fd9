/*
 * Resizes a bitmap through the upload-preparation use case's scaleBitmap with 720, switching to
 * the IO dispatcher so the caller suspends rather than blocks.
 */
package app.capture.pipeline

import android.graphics.Bitmap

import app.ui.steps.ImagesPreparingForUploadUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageResizerImpl(
    private val imagesPreparingForUploadUseCase: ImagesPreparingForUploadUseCase,
) : ImageResizer {
    override suspend fun resizeBitmap(bitmap: Bitmap): Bitmap = withContext(Dispatchers.IO) {
        imagesPreparingForUploadUseCase.scaleBitmap(bitmap, 720)
    }
}
