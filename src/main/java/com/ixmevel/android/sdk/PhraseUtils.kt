/*
 * Small helpers of the translation code: a hex SHA-512 digest, the app's version name, debug
 * logging and a Future that is complete from the start.
 */
package com.ixmevel.android.sdk

import android.content.Context
import android.util.Log
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * "de-CH" and "de_CH" both give the locale of German in Switzerland.
 */
internal fun localeFromString(code: String): Locale = Locale.forLanguageTag(code.replace('_', '-'))

/**
 * Hashes the UTF-8 bytes of the text to 128 lowercase hex characters, two for each of the 64
 * digest bytes.
 */
internal fun sha512(text: String): String =
    MessageDigest.getInstance("SHA-512").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

internal fun getAppVersion(context: Context): String =
    try {
        // Any failure, or a missing version name, gives an empty string.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

internal fun phraseLog(message: String) {
    Log.d("Phrase", message)
}

/**
 * A future whose value is already there.
 */
internal class CompletedFuture<T>(private val value: T) : Future<T> {
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
    override fun get(): T = value
    override fun get(timeout: Long, unit: TimeUnit): T = value
}
