/*
 * A two-state result, Pending or Done, carrying no data.
 */
package state2

sealed class Outcome{
    internal object Pending : Outcome()
    internal object Done : Outcome()
}
