package app.image

import androidx.exifinterface.media.ExifInterface

/** Reads the EXIF orientation tag of a saved photo. */
object ExifOrientation {

    /** How far the stored image must be turned clockwise to stand upright: 0, 90, 180 or 270. */
    fun toRotationDegrees(orientation: Int): Int = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
        else -> 0
    }
}
