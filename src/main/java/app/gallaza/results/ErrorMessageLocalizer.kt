/*
 * Picks the translation of an SDK error message for a locale string by matching that string
 * against the locale field of each GallazaLocaleEnum value.
 */
package app.gallaza.results

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage

object ErrorMessageLocalizer {

    fun localize(locale: String, errorMessage: ErrorMessage): String {
        // The match is an exact string comparison, so any difference in case or region misses
        // every entry and falls to the null branch.
        return when (GallazaLocaleEnum.values().find { it.locale == locale }) {
            // An unmatched locale falls back to English, as EN does. The when has no else and
            // covers every enum constant plus null, so adding a constant to the enum requires a
            // new branch here.
            null -> errorMessage.en
            GallazaLocaleEnum.EN -> errorMessage.en
            GallazaLocaleEnum.LT -> errorMessage.lt
            GallazaLocaleEnum.PL -> errorMessage.pl
            GallazaLocaleEnum.RU -> errorMessage.ru
            GallazaLocaleEnum.RO -> errorMessage.ro
            GallazaLocaleEnum.LV -> errorMessage.lv
            GallazaLocaleEnum.FR -> errorMessage.fr
            GallazaLocaleEnum.IT -> errorMessage.it
            GallazaLocaleEnum.DE -> errorMessage.de
            GallazaLocaleEnum.ES -> errorMessage.es
            GallazaLocaleEnum.SV -> errorMessage.sv
            GallazaLocaleEnum.BG -> errorMessage.bg
            GallazaLocaleEnum.ET -> errorMessage.et
            GallazaLocaleEnum.CS -> errorMessage.cs
        }
    }
}
