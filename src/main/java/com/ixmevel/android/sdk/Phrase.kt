package com.ixmevel.android.sdk

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * Over-the-air translations: the strings of a distribution and environment are fetched for one
 * locale, cached on disk, and served to activities through their AppCompat delegate.
 */
object Phrase {
    internal val repositoryHolder = RepositoryHolder()
    private var impl: PhraseImpl? = null

    /**
     * Chooses where translations come from and for which locale (by default the device's), and
     * loads the cached translations of that locale. A later call with the same distribution and
     * environment only switches the locale.
     */
    @JvmStatic
    @JvmOverloads
    fun setup(context: Context, distribution: String, environment: String, localeCode: String? = null) {
        repositoryHolder.localeBundle = LocaleBundle(localeCode)
        val current = impl
        if (current != null && current.distribution == distribution && current.environment == environment) {
            current.loadDiskCache()
        } else {
            impl = PhraseImpl(context.applicationContext, distribution, environment)
        }
    }

    /**
     * Fetches the translations of the current locale in the background; the callback, if any, is
     * told on the main thread whether new translations arrived.
     */
    @JvmStatic
    @JvmOverloads
    fun updateTranslations(callback: TranslationsSyncCallback? = null) {
        checkNotNull(impl) { "Phrase.setup must be called first" }.updateTranslations(callback)
    }

    /**
     * Wraps the activity's delegate so that its resources and inflated text views use the
     * translations, once some are loaded.
     */
    @JvmStatic
    fun getDelegate(activity: Activity, baseDelegate: AppCompatDelegate): AppCompatDelegate {
        return PhraseAppCompatDelegate(baseDelegate)
    }
}
