/*
 * Keeps small persistent values in private shared preferences: an installation id, the time
 * translations last arrived and one version string per locale hash.
 */
package com.ixmevel.android.sdk.repo

import android.content.Context
import java.util.UUID

internal class PhrasePrefs(context: Context) {
    private val preferences = context.getSharedPreferences("com.ixmevel.android.sdk", Context.MODE_PRIVATE)

    /**
     * A random identifier of this installation, made on first use.
     */
    val uniqueID: String
        get() = preferences.getString(UNIQUE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(UNIQUE_ID, it).apply() }

    /**
     * When translations last arrived, in seconds since 1970; 0 before the first time.
     */
    val lastUpdate: Long
        get() = preferences.getLong(LAST_UPDATE, 0)

    fun setLastUpdate() {
        // Milliseconds are divided down to whole seconds, so 1700000000123 ms is stored as
        // 1700000000.
        preferences.edit().putLong(LAST_UPDATE, System.currentTimeMillis() / 1000).apply()
    }

    /**
     * Each locale hash has its own key, version_ followed by the hash.
     */
    fun getVersion(localeHash: String): String? = preferences.getString(VERSION + localeHash, null)

    fun setVersion(localeHash: String, version: String?) {
        preferences.edit().putString(VERSION + localeHash, version).apply()
    }

    private companion object {
        const val UNIQUE_ID = "unique_id"
        const val LAST_UPDATE = "last_update"
        const val VERSION = "version_"
    }
}
