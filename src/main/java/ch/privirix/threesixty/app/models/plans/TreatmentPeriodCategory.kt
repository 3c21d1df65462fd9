/*
 * Registration or emergency kind of a period, and the two PostNotice values make
 * TreatmentPeriod.isLate return true.
 */
package ch.privirix.threesixty.app.models.plans

enum class TreatmentPeriodCategory {
    AppointmentRegistration,
    AppointmentPostNotice,
    EmergencyNotice,
    EmergencyPostNotice
}
