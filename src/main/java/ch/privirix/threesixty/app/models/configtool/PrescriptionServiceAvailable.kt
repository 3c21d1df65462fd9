/*
 * Wraps a single enabled flag that defaults to false.
 */
package ch.privirix.threesixty.app.models.configtool

data class PrescriptionServiceAvailable(
    var enabled:Boolean = false
)
