/*
 * Callbacks from NfcCountdownTimer: the mm:ss text on each tick, then the finish signal.
 */
package app.nfc3

internal interface NfcTimerListener {
    fun onTick(formattedTime: String)

    fun onFinish()
}
