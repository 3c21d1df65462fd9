/*
 * Serializable treatment plan reminder: an id, a subject and a date kept as text.
 */
package ch.privirix.threesixty.app.models.reminders

import java.io.Serializable

class ReminderTreatmentPlan(
    var treatmentPlanId: Int = 0,
    var subject: String? = null,
    var date: String? = null) : Serializable
