/*
 * Keeps translations for the current locale available by loading them from disk and then syncing
 * them with a remote API. loadDiskCache and updateTranslations key their work by a hash of
 * distribution, environment and locale code. Both publish results by handing a Future to the
 * shared Phrase.repositoryHolder. Disk loads and network syncs run on separate single-thread
 * executors, and sync results are applied on the main thread. A locale-change broadcast reruns
 * both steps in that order.
 */
package com.ixmevel.android.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.ixmevel.android.sdk.repo.PhraseApi
import com.ixmevel.android.sdk.repo.PhraseApiResult
import com.ixmevel.android.sdk.repo.PhraseDiskCache
import com.ixmevel.android.sdk.repo.PhrasePrefs
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors

internal class PhraseImpl(
    context: Context,
    val distribution: String,
    val environment: String,
) {

    /**
     * Sync results are posted here, so holder updates, prefs writes and callbacks all run on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * With two executors, a disk load can run while a network sync is in flight; each executor
     * runs its own tasks in submission order.
     */
    private val loadExecutor = Executors.newSingleThreadExecutor()
    private val syncExecutor = Executors.newSingleThreadExecutor()

    private val prefs = PhrasePrefs(context)

    private val diskCache = PhraseDiskCache(context)

    private val api = PhraseApi(
        distribution,
        environment,
        diskCache,
    )

    /**
     * Sent as the app version unless setAppVersion has supplied one.
     */
    val defaultAppVersion = getAppVersion(context)

    private var appVersion: String? = null
    /**
     * Null until setTimeout is called; passed unchanged to fetchLocale.
     */
    private var timeout: Int? = null

    init {
        // Runs before the receiver is registered, so the holder has a future for the current
        // locale from construction on.
        loadDiskCache() // load the current locale from the disk cache, if available

        IntentFilter()
            .apply { addAction(Intent.ACTION_LOCALE_CHANGED) }
            .run {
                context.registerReceiver(
                    object : BroadcastReceiver() {
                        // On a locale change, the bundle takes the new default locale (a custom
                        // code stays), cached translations are reloaded and then a fresh fetch runs.
                        override fun onReceive(context: Context, intent: Intent?) {
                            phraseLog("Locale changed: ${Locale.getDefault()}")
                            Phrase.repositoryHolder.localeBundle = LocaleBundle(Phrase.repositoryHolder.localeBundle.customLocaleCode)
                            loadDiskCache()
                            updateTranslations()
                        }
                    },
                    this,
                )
            }
    }

    /**
     * Both the disk-cache lookup and the stored per-locale version use this key.
     */
    private fun buildLocaleHash(localeCode: String): String {
        return sha512("$distribution-$environment-$localeCode")
    }

    internal fun loadDiskCache() {
        val localeBundle = Phrase.repositoryHolder.localeBundle
        val localeHash = buildLocaleHash(localeBundle.localeCode)
        // The future yields null when the disk cache has no entry for this key; readers of
        // repositoryHolder.repository block until it finishes.
        val repositoryFuture = loadExecutor.submit(Callable<TranslateRepository?> {
            diskCache.getOrNull(localeHash)
                ?.let { toLocalizations ->
                    TranslateRepositoryImpl(toLocalizations, localeBundle)
                }
        })

        Phrase.repositoryHolder.setRepositoryFuture(repositoryFuture)
    }

    internal fun setAppVersion(version: String) {
        appVersion = version
    }

    internal fun setTimeout(milliseconds: Int) {
        timeout = milliseconds
    }

    internal fun updateTranslations(callback: TranslationsSyncCallback? = null) {
        // The bundle and hash are captured before submitting, so the result is stored under the
        // locale that was requested even if the locale changes mid-request.
        val localeBundle = Phrase.repositoryHolder.localeBundle
        val localeHash = buildLocaleHash(localeBundle.localeCode)

        syncExecutor.submit {

            val apiResult = api.fetchLocale(
                localeCode = localeBundle.localeCode,
                localeHash = localeHash,
                uniqueId = prefs.uniqueID,
                phraseVersion = "3.0.6",
                lastUpdate = prefs.lastUpdate,
                sdkLocaleVersion = prefs.getVersion(localeHash),
                appVersion = appVersion ?: defaultAppVersion,
                timeout = timeout,
            )

            mainHandler.post {
                // Data reports onSuccess(true), NotModified reports onSuccess(false) without
                // touching the holder or prefs, and Error calls onFailure.
                when (apiResult) {
                    is PhraseApiResult.Data -> {
                        val repository =
                            TranslateRepositoryImpl(apiResult.data, localeBundle)

                        Phrase.repositoryHolder.setRepositoryFuture(CompletedFuture(repository))
                        prefs.setVersion(localeHash, apiResult.version)
                        prefs.setLastUpdate()

                        callback?.onSuccess(true)
                    }
                    is PhraseApiResult.NotModified -> callback?.onSuccess(false)
                    is PhraseApiResult.Error -> callback?.onFailure()
                }
            }
        }
    }
}
