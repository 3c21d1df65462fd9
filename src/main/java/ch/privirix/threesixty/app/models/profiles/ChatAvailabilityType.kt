/*
 * Enumerates four chat availability states: disabled, available, limited and no coverage.
 */
package ch.privirix.threesixty.app.models.profiles

enum class ChatAvailabilityType{
    DISABLED, AVAILABLE, LIMITED, NO_COVERAGE
}
