/*
 * Passes every Boolean the LiveData delivers to requestPermissionVideo, with delivery tied to
 * owner's lifecycle rather than to activity's.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData

import ch.privirix.threesixty.app.utils.base.BaseActivity

fun observePermissionVideo(
    data: LiveData<Boolean>,
    owner: BaseActivity,
    activity: AppointmentSlotActivity
) {
    data.observe(owner) { it ->
        activity.requestPermissionVideo(it)
    }
}
