package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots
import ch.privirix.threesixty.app.utils.base.BaseActivity

/**
 * Observes the appointment slots from the view model and passes them to setupSlotList when they change.
 */
fun AppointmentSlotActivity.observeSlots(
    data: LiveData<Any?>,
    bind: BaseActivity,
    activity: AppointmentSlotActivity,
) = data.observe(bind, Observer { activity.setupSlotList(it as AppointmentSlots) })
