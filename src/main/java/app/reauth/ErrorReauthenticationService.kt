/*
 * Contract for reporting a reauthentication error for a token, yielding the raw response body.
 */
package app.reauth

import io.reactivex.Single
import okhttp3.ResponseBody

interface ErrorReauthenticationService {
    fun reportError(token: String): Single<ResponseBody>
}
