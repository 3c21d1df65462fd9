/*
 * Shows the last appointments as selectable cases next to edit and new-concern actions, and turns
 * each choice into an AppointmentSelectionCallback call. initializeLastAppointments stores the
 * callback, wires both actions, then hands the list to the embedded ViewCardExistingCases. That
 * card's row selections are mapped from ExistingCase back to Appointment.
 */
package ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import ch.privirix.threesixty.app.databinding.ViewLastAppointmentsSelectionBinding
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.appointments.ExistingCase
import ch.privirix.threesixty.app.utils.binding.setEnable
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible

class ViewLastAppointmentSelection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewLastAppointmentsSelectionBinding =
        ViewLastAppointmentsSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: AppointmentSelectionCallback? = null

    fun initializeLastAppointments(
        appointments: List<Appointment>,
        listener: AppointmentSelectionCallback?
    ) {
        this.listener = listener
        binding.tvEdit.setOnSafeClickListener {
            // The edit action reports a selection that carries no appointment.
            this.listener?.onAppointmentSelected(null)
        }
        binding.tvNewConcern.setOnSafeClickListener {
            this.listener?.onCreateNewCase()
        }
        // With an empty list the card is not touched, so it keeps whatever rows it had before.
        if (appointments.isNotEmpty()) {
            binding.viewCardExistingCases.initializeLastAppointments(
                appointments,
                object : ViewCardExistingCases.ExistingCaseSelectionListener {
                    override fun onExistingCaseSelected(existingCase: ExistingCase?) {
                        // This uses the captured parameter rather than the field, so reassigning
                        // listener later does not redirect row selections; a null case yields a
                        // null appointment.
                        listener?.onAppointmentSelected(existingCase?.appointment())
                    }

                    // New-case and Aida history events from the card are not forwarded; a new
                    // concern comes only from tvNewConcern.
                    override fun onCreateNewCase() {

                    }

                    override fun onAidaChatHistory(appointment: Appointment) {

                    }
                })
        }
    }

    /**
     * Only visibility and enablement change; the click handlers set in initializeLastAppointments
     * stay as they were.
     */
    fun onEditClicked() {
        binding.viewCardExistingCases.visible()
        binding.tvNewConcern.setEnable(true)
        binding.tvEdit.gone()
    }

    interface AppointmentSelectionCallback {
        fun onAppointmentSelected(appointment: Appointment?)
        fun onCreateNewCase()
    }
}
