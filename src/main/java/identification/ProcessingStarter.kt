/*
 * Starts processing for an auth token by wrapping it in an AuthTokenRequest and returning the
 * API's Single as is, with no scheduler, retry or logging applied.
 */
package identification

import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.identificationresults.domain.models.StartProcessingResponseModel
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService

import io.reactivex.Single

class ProcessingStarter constructor(private val apiService: APIService) {
    fun startProcessing(authToken: String): Single<StartProcessingResponseModel> {
        return apiService.startProcessObservable(
            AuthTokenRequest(authToken)
        )
    }
}
