package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo
import ch.privirix.threesixty.app.utils.base.BaseActivity

/**
 * Observes the created appointment from the view model and passes it to onCreatedAppointment when it changes.
 */
fun AppointmentSlotActivity.observeCreatedAppointment(
    data: LiveData<Any?>,
    bind: BaseActivity,
    activity: AppointmentSlotActivity,
) = data.observe(bind, Observer { activity.onCreatedAppointment(it as AppointmentInfo) })
