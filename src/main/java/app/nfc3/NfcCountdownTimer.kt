/*
 * Wraps a one-minute Android CountDownTimer that reports every second to an NfcTimerListener as
 * mm:ss text and signals when the time runs out. start and cancel pass straight through to the
 * timer.
 */
package app.nfc3

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

internal class NfcCountdownTimer constructor(
    private val listener: NfcTimerListener
) {

    @Suppress("MagicNumber")
    private val timer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(60), 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Both units truncate. For example, 45,300 ms left gives minute 0 and second 45,
            // formatted as 00:45.
            val minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
            val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60

            val timeString = String.format("%02d:%02d", minute, second)

            listener.onTick(timeString)
        }

        override fun onFinish() {
            listener.onFinish()
        }
    }

    fun start() {
        timer.start()
    }

    fun cancel() {
        timer.cancel()
    }

}
