/*
 * Holds the translations of one locale and builds them from Android string resource XML.
 * Localizations.parse walks the XML once with a pull parser and fills three maps keyed by the name
 * attribute; TranslateRepositoryImpl answers lookups from those maps and uses the locale in
 * LocaleBundle only to choose plural forms. A null result from any lookup means the key is not
 * translated, which the resources wrapper takes as the cue to use the app's own string.
 */
package com.ixmevel.android.sdk

import android.icu.text.PluralRules
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * The translations of one locale, looked up by resource entry name.
 */
internal interface TranslateRepository {
    fun getText(key: String): CharSequence?
    fun getQuantityText(key: String, quantity: Int): CharSequence?
    fun getStringArray(key: String): List<String>?
}

internal class TranslateRepositoryImpl(
    private val localizations: Localizations,
    private val localeBundle: LocaleBundle,
) : TranslateRepository {
    override fun getText(key: String): CharSequence? = localizations.strings[key]

    /**
     * The form that the locale's plural rules choose for the quantity ("one", "few", ...), or
     * "other" when that form is not translated.
     */
    override fun getQuantityText(key: String, quantity: Int): CharSequence? {
        val forms = localizations.plurals[key] ?: return null
        // In English, for example, a quantity of 1 selects "one" and 5 selects "other"; if "one"
        // is missing the "other" text is used, and a key without either gives null.
        return forms[PluralRules.forLocale(localeBundle.locale).select(quantity.toDouble())] ?: forms["other"]
    }

    override fun getStringArray(key: String): List<String>? = localizations.arrays[key]
}

/**
 * The content of an Android string resource file: strings, plurals and string arrays.
 */
internal class Localizations(
    val strings: Map<String, String>,
    val plurals: Map<String, Map<String, String>>,
    val arrays: Map<String, List<String>>,
) {
    companion object {
        fun parse(xml: String): Localizations {
            val strings = HashMap<String, String>()
            val plurals = HashMap<String, MutableMap<String, String>>()
            val arrays = HashMap<String, MutableList<String>>()
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var name: String? = null
            var element: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags are acted on; nextText below consumes each element's text
                // together with its end tag.
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "string", "plurals", "string-array" -> {
                        // element and name stay set until the next string, plurals or string-array
                        // tag, so the item tags that follow are stored under the entry that
                        // encloses them.
                        element = parser.name
                        name = parser.getAttributeValue(null, "name")
                        if (element == "string") strings[name] = unescape(parser.nextText())
                    }
                    "item" -> {
                        val quantity = parser.getAttributeValue(null, "quantity")
                        val text = unescape(parser.nextText())
                        // An item under plurals is stored by its quantity attribute, a later
                        // duplicate replacing the earlier one; under string-array the items are
                        // appended in document order.
                        if (element == "plurals" && quantity != null) plurals.getOrPut(name!!) { HashMap() }[quantity] = text
                        if (element == "string-array") arrays.getOrPut(name!!) { ArrayList() }.add(text)
                    }
                }
            }
            return Localizations(strings, plurals, arrays)
        }

        /**
         * Undoes the backslash escapes of string resources: \n and \t, and any other escaped character
         * (as \' or \@) stands for itself.
         */
        private fun unescape(text: String): String {
            val result = StringBuilder()
            var i = 0
            while (i < text.length) {
                val c = text[i]
                // A backslash at the very end has nothing after it to escape and is kept as it is.
                if (c == '\\' && i + 1 < text.length) {
                    val next = text[++i]
                    result.append(
                        when (next) {
                            'n' -> '\n'
                            't' -> '\t'
                            else -> next
                        }
                    )
                } else {
                    result.append(c)
                }
                i++
            }
            return result.toString()
        }
    }
}
