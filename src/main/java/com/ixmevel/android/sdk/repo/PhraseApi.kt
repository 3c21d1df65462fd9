/*
 * fetchLocale builds the request URL from distribution, environment and locale code plus client
 * query parameters, sends the cached version as If-None-Match, and maps the response to a
 * PhraseApiResult. On 200 the body is parsed before it is written to the disk cache, so XML that
 * fails to parse does not replace the cached copy. Exceptions and unexpected status codes come
 * back as Error instead of being thrown, so callers only branch on the result.
 */
package com.ixmevel.android.sdk.repo

import android.net.Uri
import com.ixmevel.android.sdk.Localizations
import com.ixmevel.android.sdk.phraseLog
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the translations of a locale from the distribution server. The server answers with the
 * string resource XML and its version in the ETag header, or with 304 when the version sent in
 * If-None-Match is still the current one. New translations are written to the disk cache.
 */
internal class PhraseApi(
    private val distribution: String,
    private val environment: String,
    private val diskCache: PhraseDiskCache,
) {
    fun fetchLocale(
        localeCode: String,
        localeHash: String,
        uniqueId: String,
        phraseVersion: String,
        lastUpdate: Long,
        sdkLocaleVersion: String?,
        appVersion: String,
        timeout: Int?,
    ): PhraseApiResult {
        val url = Uri.parse(BASE_URL).buildUpon()
            .appendPath(distribution)
            .appendPath(environment)
            .appendPath(localeCode)
            .appendPath("xml")
            .appendQueryParameter("client", "android")
            .appendQueryParameter("sdk_version", phraseVersion)
            .appendQueryParameter("app_version", appVersion)
            .appendQueryParameter("unique_identifier", uniqueId)
            .appendQueryParameter("last_update", lastUpdate.toString())
            .build()
            .toString()
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // A null timeout means 10 seconds for connecting and again for reading, since these
            // timeouts are in milliseconds.
            connection.connectTimeout = timeout ?: DEFAULT_TIMEOUT
            connection.readTimeout = timeout ?: DEFAULT_TIMEOUT
            // With no cached version the header is left out and the request asks for the full
            // translations.
            sdkLocaleVersion?.let { connection.setRequestProperty("If-None-Match", it) }
            try {
                when (val code = connection.responseCode) {
                    HttpURLConnection.HTTP_OK -> {
                        val xml = connection.inputStream.bufferedReader().use { it.readText() }
                        val localizations = Localizations.parse(xml)
                        diskCache.put(localeHash, xml)
                        // The ETag header carries the version of this XML; it is null when the
                        // server sends none.
                        PhraseApiResult.Data(localizations, connection.getHeaderField("ETag"))
                    }
                    HttpURLConnection.HTTP_NOT_MODIFIED -> PhraseApiResult.NotModified
                    else -> PhraseApiResult.Error(IllegalStateException("HTTP $code for $url"))
                }
            } finally {
                // Runs whichever branch is taken, also when reading or parsing throws.
                connection.disconnect()
            }
        } catch (e: Exception) {
            phraseLog("Translations fetch failed: $e")
            PhraseApiResult.Error(e)
        }
    }

    private companion object {
        const val BASE_URL = "https://ota.ixmevel.example"
        const val DEFAULT_TIMEOUT = 10_000
    }
}
