/*
 * Builds a zip archive from a step's photos. It keeps at most the last 50, assembles the archive
 * in memory, then writes it to the app cache directory as the uppercased step name plus ".zip".
 * Failures while zipping or writing are logged with the auth token instead of thrown. The file
 * handle is returned in every case.
 */
package app.photos

import android.content.Context
import app.logging.InternalLoggingHandler
import app.session.GallazaConfigStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BackgroundPhotosZipper(
    private val storeUserDetailsDetails: GallazaConfigStore,
    private val errorReporter: InternalLoggingHandler?
) : BackgroundPhotosZippingUseCase {

    override fun zip(photos: MutableList<ByteArray>, step: String, context: Context): File {
        val unzippedImageCount = 50

        // Example: with 73 photos, subList(23, 73) keeps the newest 50. subList is a view of the
        // caller's list, not a copy.
        val selectedPhotos = if (photos.size > unzippedImageCount) {
            // keep only the last unzippedImageCount photos
            photos.subList(photos.size - unzippedImageCount, photos.size)
        } else {
            photos
        }

        // A later zip for the same step reuses this name, and FileOutputStream replaces the
        // earlier contents.
        val zipFile = File(context.cacheDir, "${step.uppercase()}.zip")
        val byteArrayOutputStream = ByteArrayOutputStream()

        try {
            val zipOutput = ZipOutputStream(byteArrayOutputStream)
            // use closes the ZipOutputStream, which finishes the archive; this must happen before
            // the bytes are copied to the file below.
            zipOutput.use { output ->
                // the first photo is left out; entries are named by their index
                for (i in 1 until selectedPhotos.size) {
                    // For example, index 7 becomes the entry name "0007".
                    val entry = String.format("%04d", i)
                    output.putNextEntry(ZipEntry(entry))
                    output.write(selectedPhotos[i])
                    output.closeEntry()
                }
            }
        } catch (e: Exception) {
            errorReporter?.logEvent(
                GallazaLoggingTypeEnum.ERROREVENT.tag,
                e.message ?: e.toString(),
                storeUserDetailsDetails.settings.authToken,
                e
            )
        }

        try {
            // Writing happens only after the zip stream is closed, so the buffer already holds the
            // finished archive bytes.
            BufferedOutputStream(FileOutputStream(zipFile)).use { bos ->
                bos.write(byteArrayOutputStream.toByteArray())
                bos.flush()
            }
        } catch (e: IOException) {
            errorReporter?.logEvent(
                GallazaLoggingTypeEnum.ERROREVENT.tag,
                e.message ?: e.toString(),
                storeUserDetailsDetails.settings.authToken,
                e
            )
        }
        // The file is returned even if either try block failed, so callers cannot tell from the
        // return value whether anything was written.
        return zipFile
    }
}
