/*
 * Runs a 20-minute Android countdown that ticks once per second and reports the formatted
 * remaining time and the timeout to a ManualResultsListener.
 */
package identification

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class ManualResultsTimer constructor(listenerManualIdentificationResults: ManualResultsListener) {
    private val listener: ManualResultsListener

    init {
        this.listener = listenerManualIdentificationResults
    }

    private val timer: CountDownTimer = object : CountDownTimer(TimeUnit.MINUTES.toMillis(20), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Formats the remaining time as mm:ss; for example, 125000 ms gives "02:05". Minutes
            // never exceed 20, so the % 60 on minutes never wraps.
            listener.onTimerTick(
                String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60,
                )
            )
        }

        override fun onFinish() {
            listener.onTimeout()
        }
    }

    fun startTimer() {
        timer.start()
    }

    fun cancelTimer() {
        timer.cancel()
    }
}
