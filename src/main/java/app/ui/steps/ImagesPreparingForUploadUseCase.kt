package app.ui.steps

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Prepares captured photos for upload: scaled down and JPEG-encoded as base64. */
class ImagesPreparingForUploadUseCase {

    /** Scales the bitmap so that its shorter side is at most maxSide pixels. */
    fun scaleBitmap(bitmap: Bitmap, maxSide: Int): Bitmap {
        val shorter = minOf(bitmap.width, bitmap.height)
        if (shorter <= maxSide) return bitmap
        val ratio = maxSide.toFloat() / shorter
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
    }

    fun encodeBase64(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
    }
}
