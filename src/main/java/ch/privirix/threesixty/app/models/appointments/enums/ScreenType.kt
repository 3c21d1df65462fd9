/*
 * Names three screen modes: booking or rescheduling an appointment, or booking a prescription.
 */
package ch.privirix.threesixty.app.models.appointments.enums

enum class ScreenType {
    APPOINTMENT_BOOKING,
    APPOINTMENT_RESCHEDULE,
    PRESCRIPTION_BOOKING
}
