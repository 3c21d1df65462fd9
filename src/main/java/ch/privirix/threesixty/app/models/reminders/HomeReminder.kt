/*
 * A serializable reminder for the home screen. It pairs a type tag with nullable payloads for
 * profile, chat, treatment plan, prescription and booking data.
 */
package ch.privirix.threesixty.app.models.reminders

import java.io.Serializable

class HomeReminder(
    var type: ReminderType? = null,
    var profile: ReminderProfile? = null,
    var chat: ReminderChat? = null,
    var treatmentPlan: ReminderTreatmentPlan? = null,
    var prescription: ReminderPrescription? = null,
    var booking: ReminderBooking? = null) : Serializable {

    /**
     * COVID_CHECKER_CH has no matching payload field in this class.
     */
    enum class ReminderType {
        COVID_CHECKER_CH,

        // A pending invitation (booking)
        PENDING_APPOINTMENT,

        // Chat messages
        CHAT,

        // Treatment Plans
        TREATMENT_PLAN,

        // Prescriptions
        PRESCRIPTION
    }

}
