package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import ch.privirix.threesixty.app.utils.base.BaseActivity

/**
 * Observes the live data from the view model and calls the lambda built by liveDataLambda6 when the data changes.
 */
fun AppointmentSlotActivity.observeLiveData6(
    data: LiveData<Any?>,
    bind: BaseActivity,
    activity: AppointmentSlotActivity,
) = data.observe(bind, Observer(liveDataLambda6(activity)))
