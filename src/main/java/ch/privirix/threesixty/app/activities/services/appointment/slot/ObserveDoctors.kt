package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ch.privirix.threesixty.app.utils.base.BaseActivity

/**
 * Observes the doctors list from the view model and passes it to setupDoctorsList when it changes.
 */
@Suppress("UNCHECKED_CAST")
fun AppointmentSlotActivity.observeDoctors(
    data: LiveData<Any?>,
    bind: BaseActivity,
    activity: AppointmentSlotActivity,
) = data.observe(bind, Observer { activity.setupDoctorsList(it as List<Nothing>) })
