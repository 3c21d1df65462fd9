package reporting

import io.sentry.Sentry

/** Sends a crash of the SDK to Sentry. */
class CrashReporter {
    fun report(throwable: Throwable) {
        Sentry.captureException(throwable)
    }
}
