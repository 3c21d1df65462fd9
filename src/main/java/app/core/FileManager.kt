/*
 * Handles app-private file chores for content URIs and cached data: reading a URI as Base64,
 * measuring its size, resolving its MIME type, and clearing cached step archives and the private
 * gallaza directory. getFileSize goes through copyUriToFile, which takes a display name from
 * getFileName, copies the stream into filesDir through copyStream and returns the copy. Failures
 * while copying, reading or deleting are swallowed rather than thrown. Only readAsBase64 reports
 * its failure, to the optional logger.
 */
package app.core

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import app.logging.InternalLoggingHandler
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

@SuppressLint("Recycle")
internal class FileManager(
    private val applicationContext: Context,
    private val logger: InternalLoggingHandler?,
) {

    /**
     * Reads the DISPLAY_NAME column of the first row. A null cursor or an empty result makes this
     * throw; its only caller, copyUriToFile, catches that and returns null.
     */
    private fun getFileName(context: Context, uri: Uri): String {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        return cursor!!.use {
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            it.getString(index)
        }
    }

    /**
     * Deletes one cache file per Step value, named from the step's string form plus .zip. Files
     * that do not exist are skipped.
     */
    fun clearStepCache() {
        Step.values().forEach { step ->
            val file = File(applicationContext.cacheDir, "$step.zip")
            if (file.exists()) file.delete()
        }
    }

    fun deleteGallazaDirectory() {
        val path = applicationContext.getDir("gallaza", Context.MODE_PRIVATE).absolutePath
        if (File(path).exists()) {
            @Suppress("SpellCheckingInspection")
            val command = "rm -r $path"
            // The shell rm -r process is started but not awaited, so deletion may still be running
            // when this returns, and its exit status is ignored.
            val runtime = Runtime.getRuntime()
            try {
                runtime.exec(command)
            } catch (_: IOException) {
                //no op
            }
        }
    }

    fun readAsBase64(uri: Uri): String? {
        return try {
            val stream = applicationContext.contentResolver.openInputStream(uri)
            // Reads the whole content into memory before encoding.
            Base64.encodeToString(stream?.use { it.readBytes() }, Base64.DEFAULT)
        } catch (e: IOException) {
            e.toString()
            // An IOException is logged under the UPLOADSESSION tag, and the method returns null.
            logger?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, e.toString(), "")
            null
        }
    }

    private fun copyUriToFile(context: Context, uri: Uri): File? {
        return try {
            val file = File(context.filesDir.path + File.separatorChar + getFileName(context, uri))
            // Rejects display names whose canonical path leaves filesDir. For example, a name of
            // ../x resolves outside the directory and returns null before anything is written.
            if (!file.canonicalPath.startsWith(context.filesDir.canonicalPath + File.separator)) {
                return null
            }

            context.contentResolver.openInputStream(uri).use { inputStream ->
                if (inputStream != null) {
                    copyStream(
                        stream = inputStream,
                        file = file
                    )
                }
            }

            file
        } catch (_: Exception) {
            null
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getFileSize(fileUri: Uri): Long {
        val file: File? = copyUriToFile(applicationContext, fileUri)
        return file?.length() ?: 0L
    }

    @Suppress("SameParameterValue")
    fun getMimeType(context: Context, uri: Uri): String? {
        // Content URIs ask the ContentResolver. Other schemes look up the extension from the URI
        // string in lowercase, so an extension of JPG is looked up as jpg.
        return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cr = context.contentResolver
            cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.getDefault()))
        }
    }

    private fun copyStream(stream: InputStream, file: File) {
        try {
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int

                // Copies in 4 KiB chunks and stops when read returns -1 or 0. A failure partway
                // leaves a partial file, because the exception is swallowed.
                while (stream.read(buffer).also { read = it } > 0) {
                    output.write(buffer, 0, read)
                }

                output.flush()
            }
        } catch (_: Exception) {
            //no op
        }
    }

}
