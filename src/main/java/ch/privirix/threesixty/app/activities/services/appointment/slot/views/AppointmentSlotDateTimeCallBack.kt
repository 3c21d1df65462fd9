/*
 * Declares the callback that receives the appointment slot a user selects.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot.views

import ch.privirix.threesixty.app.models.appointments.AppointmentSlot

interface AppointmentSlotDateTimeCallBack {
    fun updateSelectSlot(slot: AppointmentSlot)
}
