/*
 * Receives the manual-results countdown text on each tick and a call when it ends.
 */
package identification

interface ManualResultsListener {
    fun onTimerTick(time: String?)
    fun onTimeout()
}
