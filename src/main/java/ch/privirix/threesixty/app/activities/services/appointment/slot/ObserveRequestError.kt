/*
 * Relays each RequestError posted to the LiveData into the activity's requestError method, but
 * only while owner is at least started.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.utils.base.BaseActivity

fun observeRequestError(
    data: LiveData<RequestError>,
    owner: BaseActivity,
    activity: AppointmentSlotActivity
) {
    data.observe(owner) {
        activity.requestError(it)
    }
}
