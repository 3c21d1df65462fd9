package reporting

import io.sentry.Hint
import io.sentry.Sentry

/** Sends a crash of the SDK to Sentry. */
class CrashReporter {
    fun report(throwable: Throwable) {
        // The hint marks the event as the SDK's own; the activity's beforeSend drops all others.
        val hint = Hint()
        hint.set("gallaZaSDK", true)
        Sentry.captureException(throwable, hint)
    }
}
