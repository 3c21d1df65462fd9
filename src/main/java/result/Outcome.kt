/*
 * Two fixed states, pending and completed, with no data attached.
 */
package result

sealed class Outcome {
    object Pending : Outcome()
    object Completed : Outcome()
}
