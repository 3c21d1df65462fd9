package app.core

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Small helpers the result and waiting screens share. */
object BackButtonResourcesMapper {

    /** Hands the value on as it is; the screens build their button resources themselves. */
    fun <T> map(value: T): T = value

    /** Takes a when as a value, so the compiler checks that it covers every case. */
    fun <T> exhaustive(value: T): T = value

    /** The name the content provider shows for the picked file. */
    fun getFileName(uri: Uri, context: Context): String {
        context.contentResolver.query(uri, null, null, null, null).use { cursor ->
            val index = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            return cursor.getString(index)
        }
    }
}
