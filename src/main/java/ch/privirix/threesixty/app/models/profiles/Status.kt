/*
 * Enumerates four verification states: not verified, in progress, user input required, verified.
 */
package ch.privirix.threesixty.app.models.profiles

enum class Status {
    NOTVERIFIED, INPROGRESS, USERINPUTREQUIRED, VERIFIED
}
