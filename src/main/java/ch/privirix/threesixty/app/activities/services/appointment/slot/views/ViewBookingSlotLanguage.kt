/*
 * Builds a row of up to four language buttons for German, English, Italian and French. Only the
 * buttons whose code appears in the given list are shown, and taps are reported as Language
 * values. initialize sets visibility, labels and click handlers; selectedLanguage restyles the row
 * on its own so at most one button is highlighted. Both methods match codes against the same four
 * lowercase literals, so any other code is ignored.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ItemBookingSlotLanguageBinding
import ch.privirix.threesixty.app.models.common.Language
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import java.util.Locale

class ViewBookingSlotLanguage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = ItemBookingSlotLanguageBinding.inflate(LayoutInflater.from(context), this, true)

    fun initialize(languages: List<Language>, onClick: (Language) -> Unit) {
        with(binding) {
            // All four buttons are hidden first, so calling again with a shorter list leaves no
            // stale button visible. A duplicate code in the list just makes the same button
            // visible twice.
            buttonLanguageGerman.gone()
            buttonLanguageEnglish.gone()
            buttonLanguageFrench.gone()
            buttonLanguageItalian.gone()
            languages.forEach {
                // The label is the code in upper case, so "fr" becomes "FR". The when below
                // compares the raw code, so "FR" in the list would show no button.
                val language = it.code().uppercase(Locale.getDefault())
                when (it.code()) {
                    "de" -> {
                        buttonLanguageGerman.visible()
                        buttonLanguageGermanLabel.text = language
                    }
                    "en" -> {
                        buttonLanguageEnglish.visible()
                        buttonLanguageEnglishLabel.text = language
                    }
                    "it" -> {
                        buttonLanguageItalian.visible()
                        buttonLanguageItalianLabel.text = language
                    }
                    "fr" -> {
                        buttonLanguageFrench.visible()
                        buttonLanguageFrenchLabel.text = language
                    }
                }
            }
            // Handlers go on all four buttons, hidden ones included. Each passes a new Language
            // built from a fixed code and a string resource, not the instance from the list.
            buttonLanguageGerman.setOnSafeClickListener {
                onClick(Language("de", context.getString(R.string.language_german)))
            }
            buttonLanguageEnglish.setOnSafeClickListener {
                onClick(Language("en", context.getString(R.string.language_english)))
            }
            buttonLanguageItalian.setOnSafeClickListener {
                onClick(Language("it", context.getString(R.string.language_italian)))
            }
            buttonLanguageFrench.setOnSafeClickListener {
                onClick(Language("fr", context.getString(R.string.language_french)))
            }
        }
    }

    fun selectedLanguage(language: Language) {
        with(binding) {
            // Every button is reset to no background and dark grey text before the match, so a
            // previous highlight never lingers.
            buttonLanguageGerman.setBackgroundResource(0)
            buttonLanguageGermanLabel.setTextColor(context.getColor(R.color.darkgrey))
            buttonLanguageEnglish.setBackgroundResource(0)
            buttonLanguageEnglishLabel.setTextColor(context.getColor(R.color.darkgrey))
            buttonLanguageFrench.setBackgroundResource(0)
            buttonLanguageFrenchLabel.setTextColor(context.getColor(R.color.darkgrey))
            buttonLanguageItalian.setBackgroundResource(0)
            buttonLanguageItalianLabel.setTextColor(context.getColor(R.color.darkgrey))
            // A code outside the four leaves the whole row in its reset, unselected state, and
            // hidden buttons are restyled the same as visible ones.
            when (language.code()) {
                "de" -> {
                    buttonLanguageGerman.setBackgroundResource(R.drawable.prescription_button_selected)
                    buttonLanguageGermanLabel.setTextColor(context.getColor(R.color.color_primary))
                }
                "en" -> {
                    buttonLanguageEnglish.setBackgroundResource(R.drawable.prescription_button_selected)
                    buttonLanguageEnglishLabel.setTextColor(context.getColor(R.color.color_primary))
                }
                "it" -> {
                    buttonLanguageItalian.setBackgroundResource(R.drawable.prescription_button_selected)
                    buttonLanguageItalianLabel.setTextColor(context.getColor(R.color.color_primary))
                }
                "fr" -> {
                    buttonLanguageFrench.setBackgroundResource(R.drawable.prescription_button_selected)
                    buttonLanguageFrenchLabel.setTextColor(context.getColor(R.color.color_primary))
                }
            }
        }
    }
}
