/*
 * Builds the liveness session, upload and license collaborators from the injected services. Each
 * one is created lazily on first read and then reused. The three request-sending use cases share
 * one network API and the same logging handler, and the two upload senders also share the session
 * result handler. The two license wrappers share one license repository, which receives the config
 * store, the API service and a license holder built on demand.
 */
package app.flow2

import app.di.ApiServiceProvider
import app.liveness.LivenessLicenseRepository
import app.liveness2.FaceTecInitializer
import app.liveness2.ZoomLicenseSourceWrapper
import app.liveness2.ZoomLicenseUseCase
import app.logging.InternalLoggingHandler
import app.network.GallazaLivenessApi
import app.photos.ZoomSessionResultHandler
import app.session.GallazaConfigStore
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import liveliness.license.LivelinessLicenseHolderImpl
import liveness.flow.IdCheckRequestSender
import liveness.flow.LivenessEnrollUseCase
import liveness.flow.SessionTokenUseCase

class GallazaDependencies(
    private val apiService: APIService,
    gallazaSettings: GallazaSettingsV2,
    private val prepareZipFromZoomIDUseCase: ZoomSessionResultHandler,
    private val storeUserDetailsDetails: GallazaConfigStore,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val apiServiceProvider: ApiServiceProvider,
) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single API.
     * Reading any of the three use cases below forces its creation.
     */
    val apiSession: GallazaLivenessApi by lazy { apiServiceProvider.createNetworkApi() }
    val serverRequests: SessionTokenUseCase by lazy { SessionTokenUseCase(apiSession, gallazaInternalLoggingHandlerUseCase) }
    val uploadFileRepository: LivenessEnrollUseCase by lazy { LivenessEnrollUseCase(apiSession, prepareZipFromZoomIDUseCase, gallazaInternalLoggingHandlerUseCase) }
    val uploadRepository: IdCheckRequestSender by lazy { IdCheckRequestSender(apiSession, prepareZipFromZoomIDUseCase, gallazaInternalLoggingHandlerUseCase) }
    private val cameraManager: LivelinessLicenseHolderImpl by lazy { LivelinessLicenseHolderImpl() }
    /**
     * Both license wrappers below get this same instance, so they see the same repository state.
     * Creating it also builds cameraManager.
     */
    private val flowManager: LivenessLicenseRepository by lazy {
        LivenessLicenseRepository(storeUserDetailsDetails, gallazaInternalLoggingHandlerUseCase, apiService, cameraManager)
    }
    val navigationStateMapper: ZoomLicenseSourceWrapper by lazy { ZoomLicenseSourceWrapper(flowManager) }
    val navigationStateHolder: ZoomLicenseUseCase by lazy { ZoomLicenseUseCase(flowManager) }
    val sessionState: FaceTecInitializer by lazy { FaceTecInitializer() }
}
