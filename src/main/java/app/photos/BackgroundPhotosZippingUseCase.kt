/*
 * Contract for turning a step's photo bytes into one archive file.
 */
package app.photos

import android.content.Context
import java.io.File

interface BackgroundPhotosZippingUseCase {
    fun zip(photos: MutableList<ByteArray>, step: String, context: Context): File
}
