/*
 * Contract for cancelling an identification by auth token, returning the raw response body as a
 * Single.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import io.reactivex.Single
import okhttp3.ResponseBody

interface CancelIdentificationSource {
    fun cancelIdentification(authToken: AuthTokenRequest): Single<ResponseBody>
}
