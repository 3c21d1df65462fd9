/*
 * Contract for cancelling a reauthentication by token, yielding the raw response body.
 */
package app.reauth

import io.reactivex.Single
import okhttp3.ResponseBody

interface CancelReauthenticationService {
    fun cancelReauthentication(
        referringAuthToken: String
    ): Single<ResponseBody>
}
