/*
 * Carries the profile details shown on a reminder and derives its initials.
 */
package ch.privirix.threesixty.app.models.reminders

import ch.privirix.threesixty.app.models.profiles.Profile
import java.io.Serializable

class ReminderProfile(
    var id: Long = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var hexColorCode: String? = null) : Serializable {

    fun initials(): String {
        // Null names become empty strings before they reach Profile.initials.
        return Profile.initials(firstName ?: "", lastName ?: "")
    }
}
