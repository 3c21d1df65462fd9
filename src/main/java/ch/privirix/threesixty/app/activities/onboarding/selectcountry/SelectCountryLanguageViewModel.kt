/*
 * Holds the chosen connection country, which starts as SWITZERLAND, and the chosen locale, which
 * starts as null, both as LiveData. Choosing a different country also resets the language.
 */
package ch.privirix.threesixty.app.activities.onboarding.selectcountry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.utils.base.BaseViewModel

import java.util.Locale

class SelectCountryLanguageViewModel: BaseViewModel() {

    private val _connectionCountry = MutableLiveData(ConnectionCountry.SWITZERLAND)
    val connectionCountry: LiveData<ConnectionCountry> = _connectionCountry

    private val _locale = MutableLiveData<Locale>(null)
    var locale: LiveData<Locale> = _locale

    fun onUpdateSelectCountry(connectionCountry: ConnectionCountry) {
        // Picking the country that is already selected returns early, so the language is left as
        // it is.
        if (connectionCountry == _connectionCountry.value) {
            return
        }
        _connectionCountry.value = connectionCountry
        // If the current locale equals LocaleHelper.ENGLISH, English is kept as Locale.ENGLISH.
        // Any other value, including the initial null, becomes LocaleHelper.GERMAN.
        val locale = if (this.locale.value == LocaleHelper.ENGLISH) {
            Locale.ENGLISH
        } else {
            LocaleHelper.GERMAN
        }
        onResetLanguages(locale)
    }

    fun onResetLanguages(locale: Locale) {
        _locale.value = locale
    }
}
