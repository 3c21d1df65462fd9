package com.ixmevel.android.sdk

interface TranslationsSyncCallback {
    /**
     * @param translationsChanged false when the server had nothing newer than the cached version
     */
    fun onSuccess(translationsChanged: Boolean)

    fun onFailure()
}
