/*
 * Abstracts local media storage, from saving that takes the caller's disposables and context down
 * to plain byte reads and writes by path.
 */
package app.storage

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import java.io.File

interface LocalFileStore {
    fun saveMedia(
        compositeDisposable: CompositeDisposable,
        fileToUpload: String,
        onCompleteFileSourcePath: String,
        context: Context
    )

    fun deleteFile(path: String)

    fun copyFile(path: String, targetFile: File)

    fun writeBytes(bytes: ByteArray, fullPath: String)

    fun loadFiles(mediaFolder: String): List<ByteArray>
}
