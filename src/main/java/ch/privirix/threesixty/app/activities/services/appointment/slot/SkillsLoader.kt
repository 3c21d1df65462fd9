/*
 * Implements the (Skills) -> Unit function type, so the activity's loadSkills can be passed as a
 * plain callback.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import ch.privirix.threesixty.app.models.appointments.Skills

class SkillsLoader(private val activity: AppointmentSlotActivity) : (Skills) -> Unit {
    override fun invoke(it: Skills) {
        activity.loadSkills(it)
    }

}
