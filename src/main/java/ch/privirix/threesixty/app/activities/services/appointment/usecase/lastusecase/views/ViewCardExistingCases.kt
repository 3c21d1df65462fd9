/*
 * Fills a card with one ViewExistingCaseChoice row per item, taken either from the answers of a
 * deprecated Action or from a list of appointments. The given listener is passed down to each row,
 * so row clicks reach the caller.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views

import android.content.Context
import android.util.AttributeSet

import ch.privirix.threesixty.app.models.aida.Action
import ch.privirix.threesixty.app.models.aida.PossibleAnswer
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.ExistingCase
import ch.privirix.threesixty.app.views.aida.ViewCardProposition

class ViewCardExistingCases @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewCardProposition(context, attrs, defStyleAttr) {

    /**
     * @TODO Remove Aida
     */
    @Deprecated("Remove Aida")
    fun initialize(action: Action, listener: ExistingCaseSelectionListener?) {
        // Clearing first makes repeated calls replace the rows rather than add to them.
        this.removeAllViews()
        action.answers().forEach { answer: PossibleAnswer ->
            addView(ViewExistingCaseChoice(context).apply {
                this.initialize(answer, listener)
            })
        }
    }

    fun initializeLastAppointments(
        appointments: List<Appointment>,
        listener: ExistingCaseSelectionListener?
    ) {
        this.removeAllViews()
        appointments.forEach { apmt ->
            val ec = ExistingCase(apmt)
            // Only appointments without an Aida conversation and with non-empty symptoms get a
            // row. For example, three appointments where one has a conversation give at most two
            // rows, and an empty list leaves the card empty.
            if (!ec.hasAidaConversation() && ec.symptoms().isNotEmpty()) {
                val viewChoice = ViewExistingCaseChoice(context)
                addView(viewChoice.apply {
                    initializeLastAppointments(ExistingCase(apmt), listener)
                })
            }
        }
    }

    interface ExistingCaseSelectionListener {
        fun onExistingCaseSelected(existingCase: ExistingCase?)
        fun onCreateNewCase()
        fun onAidaChatHistory(appointment: Appointment)
    }
}
