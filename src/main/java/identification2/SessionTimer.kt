/*
 * Wraps an Android CountDownTimer that lasts five minutes and ticks once per second. Every tick,
 * and the finish, calls onTimerTick.
 */
package identification2

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

internal class SessionTimer {

    private val timer: CountDownTimer

    init {
        val duration = TimeUnit.MINUTES.toMillis(5)
        val interval = TimeUnit.SECONDS.toMillis(1)

        // onFinish passes 0, so the finish looks like a final tick with no time left. Ticks pass
        // the milliseconds remaining, for example about 299000 after the first second.
        timer = object : CountDownTimer(duration, interval) {

            override fun onFinish() {
                onTimerTick(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                onTimerTick(millisUntilFinished)
            }
        }
    }

    fun startTimer() = timer.start()
    fun stopTimer() = timer.cancel()

    // Tick callback; intentionally does nothing
    fun onTimerTick(millisUntilFinished: Long) = Unit
}
