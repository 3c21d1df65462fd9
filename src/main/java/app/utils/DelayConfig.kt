/*
 * Default delay of 1000 ms, which only this object can change.
 */
package app.utils

object DelayConfig {
        var defaultDelayMillis: Long = 1000L
            private set

}
