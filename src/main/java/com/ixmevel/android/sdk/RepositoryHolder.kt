/*
 * Holds the current locale bundle and a replaceable future for the translation repository.
 */
package com.ixmevel.android.sdk

import java.util.concurrent.Future

internal class RepositoryHolder {
    private var repositoryFuture: Future<TranslateRepository?>? = null
    var localeBundle: LocaleBundle = LocaleBundle()

    /**
     * Blocks until the future completes; null when no future is set or the load produced none.
     */
    val repository: TranslateRepository?
        get() = repositoryFuture?.get()

    fun setRepositoryFuture(repositoryFuture: Future<TranslateRepository?>) {
        this.repositoryFuture = repositoryFuture
    }
}
