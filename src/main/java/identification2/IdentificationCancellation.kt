/*
 * Contract for cancelling the identification that is in progress.
 */
package identification2

interface IdentificationCancellation {

    fun cancelIdentification()
}
