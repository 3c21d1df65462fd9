/*
 * Names three appointment kinds as plain enum constants without extra data.
 */
package ch.privirix.threesixty.app.models.appointments.enums

enum class AppointmentType {
    SPECIALIST_APPOINTMENT,
    NORMAL_APPOINTMENT,
    DIFFERENT_CONCERN_APPOINTMENT
}
