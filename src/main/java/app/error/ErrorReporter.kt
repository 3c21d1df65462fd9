/*
 * Contract for sending an error report, answered with the raw response body as a Single.
 */
package app.error

import io.reactivex.Single
import okhttp3.ResponseBody

interface ErrorReporter {
    fun reportError(): Single<ResponseBody>
}
