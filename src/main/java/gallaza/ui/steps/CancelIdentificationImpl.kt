/*
 * Forwards a cancel-identification request for the given token straight to the API service and
 * returns its response Single as is, with no retries, logging or scheduler changes.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import okhttp3.ResponseBody

class CancelIdentificationImpl(
    private val apiService: APIService
) : CancelIdentificationSource {

    override fun cancelIdentification(
        authToken: AuthTokenRequest
    ): Single<ResponseBody> {
        return apiService.cancelIdentification(authToken)
    }
}
