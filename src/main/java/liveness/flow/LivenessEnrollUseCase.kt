/*
 * Sends the liveness enrollment request. The FaceTec session result, reference ID and auth token
 * are mapped into an enrollment body. The session result is then optionally handed to the zip
 * handler as an audit-result event, and a started-request log entry is written. Finally the body
 * is posted through enrollUserLiveness with the regular retry settings.
 */
package liveness.flow

import app.logging.InternalLoggingHandler
import app.network.GallazaLivenessApi
import app.photos.ZoomSessionResultHandler
import app.rx.retrySingle
import com.facetec.sdk.FaceTecSessionResult
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import upload.ZoomEvent
import io.reactivex.Single
import liveness.zoom.ZoomResultMapper

class LivenessEnrollUseCase(
    private val apiService: GallazaLivenessApi,
    private val prepareZipUseCase: ZoomSessionResultHandler,
    private val loggingHandlerUseCase: InternalLoggingHandler,
) {
    fun enrollLiveness(authToken: String, zoomSessionResult: FaceTecSessionResult, externalDatabaseRefID: String, prepareZip: Boolean): Single<LivenessEnrollmentResponseModel> {
        // The body is mapped before any other step, so the zip handler and the log only run once
        // mapping has returned.
        val enrollUserRequestBody = ZoomResultMapper.transformLivenessDataIntoEnrollmentModel(
            zoomSessionResult = zoomSessionResult,
            externalDatabaseRefID = externalDatabaseRefID,
            authToken = authToken,
        )

        // When prepareZip is false, the session result never reaches the zip handler, but the
        // request is still built and returned.
        if (prepareZip) {
            prepareZipUseCase.handleZoomResult(ZoomEvent.ZoomSessionAuditResult(zoomSessionResult))
        }
        loggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/enrollment/v3", authToken)
        // The Single from the API is returned with retries applied; where and when it is
        // subscribed is left to the caller.
        return apiService.enrollUserLiveness(enrollUserRequestBody).retrySingle(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }
}
