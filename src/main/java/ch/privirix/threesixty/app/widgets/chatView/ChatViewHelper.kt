/*
 * Builds parts of the chat view: the greeting question text and answer buttons. The greeting is
 * assembled from a time-of-day phrase, a gender-based salutation and the profile's last name. Each
 * answer button is styled from its Button configuration, and its clicks are passed back to that
 * Button's listener.
 */
package ch.privirix.threesixty.app.widgets.chatView

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.models.profiles.Profile
import com.google.android.material.button.MaterialButton

object ChatViewHelper {

    /** Creates the greeting question string for the current client, including the dayTime and last name */
    fun chatQuestionWithDayTime(context: Context, profile: Profile?): String {
        // A null profile or a null last name gives an empty name, so the greeting still formats
        // with only the salutation.
        val name = profile?.lastName.orEmpty()
        // Morning is checked before afternoon, and any time that matches neither falls through to
        // the evening greeting.
        val partOfTheDay = when {
            DateFormat.isMorning() -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_morning)
            DateFormat.isAfternoon() -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_afternoon)
            else -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_greeting_evening)
        }
        // A null profile yields a null gender, which gets the neutral salutation, as does any code
        // other than M or W.
        val salutation = when(profile?.gender) {
            Profile.GenderCode.M ->  context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_salutation_mister)
            Profile.GenderCode.W ->  context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_salutation_miss)
            else -> context.getString(R.string.createAppointment_symptoms_selectionAIDAorFreeText_salutation_other)
        }

        // The three parts fill the format arguments in order: time-of-day greeting, then
        // salutation, then name.
        return context.getString(
            R.string.createAppointment_profile_question,
            partOfTheDay,
            salutation,
            name
        )
    }


    /** Creates an answer button for the given configuration, forwarding clicks to its listener */
    fun createButton(context: Context, configuration: Button): MaterialButton {
        val button = (configuration.style.getView(context) as MaterialButton).apply {

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Layout margins are in pixels, not density-independent units, so this gap looks
                // narrower on denser screens.
                marginStart = 64
            }
            text = configuration.title
            setOnClickListener {
                // The listener receives the Button model rather than the view, so the callback can
                // read the answer's title and style.
                configuration.listener?.onClick(configuration)
            }
        }
        return button
    }


}
