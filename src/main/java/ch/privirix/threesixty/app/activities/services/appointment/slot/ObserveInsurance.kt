/*
 * Forwards each Insurance value, null included, to loadInsurance while owner's lifecycle is
 * active, and stops observing once owner is destroyed.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import androidx.lifecycle.LiveData

import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.utils.base.BaseActivity

fun observeInsurance(
    data: LiveData<Insurance?>,
    owner: BaseActivity,
    activity: AppointmentSlotActivity
) {
    data.observe(owner) {
        activity.loadInsurance(it)
    }
}
