/*
 * Logs a start event, then returns the API's Single unchanged. No retry, scheduler or finish log
 * is added here, so the caller chooses threading and handles errors.
 */
package app.verification.launch

import app.logging.InternalLoggingHandler
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderListDTO
import io.reactivex.Single

class ProviderListServiceImpl(
    private val apiService: APIService,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
) : ProviderListService {

    override fun getProviderList(authTokenRequest: AuthTokenRequest): Single<ProviderListDTO> {
        // The log is written when this method is called, not when the Single is subscribed. A null
        // token falls back to an empty string for the log only.
        gallazaInternalLoggingHandlerUseCase.logEvent(
            loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            message = "started - identification/get-providers",
            authToken = authTokenRequest.authToken ?: "",
        )
        return apiService.getProviderList(authTokenRequest)
    }
}
