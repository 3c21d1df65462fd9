/*
 * Forwards the information dialog's cancel callback to the given AppointmentSlotActivity by
 * calling its closeProcessByCallingMainActivity method.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import ch.privirix.threesixty.app.views.dialog.InformationDialogView

class CancelObserver(private val activity: AppointmentSlotActivity) :
    InformationDialogView.InformationDialogViewObserver() {
    override fun onCancel() {
        activity.closeProcessByCallingMainActivity()
    }
}
