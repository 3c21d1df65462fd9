/*
 * Wraps a country code and derives a localized display name and a flag-emoji string from it. The
 * companion builds lists of countries from either the app's `countryCodes` string array or the
 * JVM's ISO country list. Both lists are sorted by each country's display name in the app
 * language.
 */
package ch.privirix.threesixty.app.adapters.country

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.helpers.LocaleHelper
import java.io.Serializable
import java.util.Locale

class Country(
    val code: String
) : Serializable {
    companion object {
        private fun allCountries(
            countryResources: Array<String>,
        ): List<Country> = countryResources.map { code ->
            val parts = code.split(",").dropLastWhile { it.isEmpty() }
            val part = parts.toTypedArray()[0]
            Country(part)
        }.sortedBy { it.toString() }

        fun loadCountriesFromFile(context: Context): List<Country> {
            val countries = context.resources.getStringArray(R.array.countryCodes)
            return allCountries(countries)
        }

        @JvmStatic
        fun loadCountriesFromSystem(): List<Country> {
            return allCountries(Locale.getISOCountries())
        }

        /**
         * A null code yields an empty string.
         */
        fun countryName(code: String?): String {
            return code?.let {
                Locale("", it).getDisplayCountry(Locale(LocaleHelper.language().code()))
            } ?: ""
        }
    }

    override fun toString(): String {
        return countryName(code)
    }

    fun formattedFlagAndName(): String {
        return String.format("%s %s", flag(code), countryName(code))
    }

    private fun flag(country: String): String {
        // Shifts each letter into the regional-indicator block, e.g. "CH": 'C' 0x43 - 0x41 +
        // 0x1F1E6 = 0x1F1E8 and 'H' gives 0x1F1ED; the code needs at least two characters or
        // codePointAt throws.
        val firstEmoji = Character.codePointAt(country, 0) - 0x41 + 0x1F1E6
        val secondEmoji = Character.codePointAt(country, 1) - 0x41 + 0x1F1E6
        return String(Character.toChars(firstEmoji)) + String(Character.toChars(secondEmoji))
    }
}
