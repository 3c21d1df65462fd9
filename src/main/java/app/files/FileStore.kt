/*
 * Declares file operations keyed by name: saving a File, a lookup that may yield null, reading
 * byte pages, writing one page, and deleting.
 */
package app.files

import java.io.File

interface FileStore {

    fun save(fileName: String, fileToSave: File)

    fun resolveFile(fileName: String): File?

    fun readPages(fileName: String): List<ByteArray>

    fun write(bytePage: ByteArray, fileName: String)

    fun delete(fileName: String)
}
