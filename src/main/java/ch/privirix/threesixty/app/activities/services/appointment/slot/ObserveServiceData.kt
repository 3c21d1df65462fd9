/*
 * Hands each ServiceDataTransfers value to setupBookingData; if the LiveData already holds a
 * value, it is delivered once owner becomes active.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData

import ch.privirix.threesixty.app.models.qms.questionnaire.ServiceDataTransfers
import ch.privirix.threesixty.app.utils.base.BaseActivity

fun observeServiceData(
    data: LiveData<ServiceDataTransfers>,
    owner: BaseActivity,
    activity: AppointmentSlotActivity
) {
    data.observe(owner) {
        activity.setupBookingData(it)
    }
}
