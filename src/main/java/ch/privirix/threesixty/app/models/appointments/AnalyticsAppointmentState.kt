package ch.privirix.threesixty.app.models.appointments

/**
 * Analytics context of a booking: the event name of the recommendation that led to it, if any.
 */
class AnalyticsAppointmentState {
    var event: String? = null
}
