package com.ixmevel.android.sdk.repo

import com.ixmevel.android.sdk.Localizations

internal sealed class PhraseApiResult {
    /**
     * New translations, with the version the server gave them (null when it gave none).
     */
    class Data(val data: Localizations, val version: String?) : PhraseApiResult()

    /**
     * The cached version is still the current one.
     */
    object NotModified : PhraseApiResult()

    class Error(val cause: Exception) : PhraseApiResult()
}
