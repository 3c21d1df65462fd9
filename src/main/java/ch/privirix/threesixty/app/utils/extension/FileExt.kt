package ch.privirix.threesixty.app.utils.extension

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.util.Size
import java.io.File
import java.io.IOException

/**
 * A 120 by 120 frame of the video, or null when none can be read (as ViewAttachmentFlat does it).
 */
fun File.createVideoThumbnail(): Bitmap? = try {
    ThumbnailUtils.createVideoThumbnail(this, Size(120, 120), null)
} catch (e: IOException) {
    null
}
