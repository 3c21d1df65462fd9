package ch.privirix.threesixty.app.activities.services.appointment.slot

import ch.privirix.threesixty.app.app.Privirix

/**
 * Reads the booking-terms flag from Privirix.appConfiguration anew on every call.
 */
internal val bookingConfigurationLocked: () -> Boolean = {
    Privirix.appConfiguration.needsToValidateBookingTerms()
}
