/*
 * Keeps one file per locale hash under the app's files directory, holding the raw XML, so each
 * read parses it again.
 */
package com.ixmevel.android.sdk.repo

import android.content.Context
import com.ixmevel.android.sdk.Localizations
import com.ixmevel.android.sdk.phraseLog
import java.io.File

/**
 * The last translations fetched for each locale hash, as the XML the server sent.
 */
internal class PhraseDiskCache(context: Context) {
    private val folder = File(context.filesDir, "phrase")

    fun getOrNull(localeHash: String): Localizations? {
        val file = File(folder, localeHash)
        if (!file.exists()) return null
        return try {
            // A file that cannot be read or parsed counts as no cache.
            Localizations.parse(file.readText())
        } catch (e: Exception) {
            phraseLog("Cached translations unreadable: $e")
            null
        }
    }

    fun put(localeHash: String, xml: String) {
        folder.mkdirs()
        // Replaces any XML stored earlier under the same hash.
        File(folder, localeHash).writeText(xml)
    }
}
