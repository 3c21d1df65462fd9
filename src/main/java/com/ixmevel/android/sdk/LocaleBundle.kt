/*
 * Resolves a locale from an optional custom code, otherwise using the device default.
 */
package com.ixmevel.android.sdk

import java.util.Locale

internal class LocaleBundle(internal val customLocaleCode: String? = null) {
    val locale = customLocaleCode?.let(::localeFromString) ?: Locale.getDefault()
    val localeCode = customLocaleCode ?: locale.toString()
}
