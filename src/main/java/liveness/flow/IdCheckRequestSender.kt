/*
 * Builds and sends the ID-check verification request. The FaceTec ID scan result is mapped to
 * JSON, the auth token is added, and the JSON is posted through verifyId with the regular retry
 * settings. When asked, the same scan result is first handed to the zip handler as a
 * session-success event. A log entry records the start of the request before the Single is
 * returned.
 */
package liveness.flow

import app.logging.InternalLoggingHandler
import app.network.GallazaLivenessApi
import app.photos.ZoomSessionResultHandler
import app.rx.retrySingle
import com.facetec.sdk.FaceTecIDScanResult
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckResponseBody
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import io.reactivex.Single
import liveness.zoom.ZoomResultMapper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONException
import upload.ZoomEvent

class IdCheckRequestSender(
    private val apiService: GallazaLivenessApi,
    private val prepareZipUseCase: ZoomSessionResultHandler,
    private val loggingHandlerUseCase: InternalLoggingHandler,
) {

    @Throws(JSONException::class)
    fun submitIdCheck(authToken: String, zoomIDScanResult: FaceTecIDScanResult, externalDatabaseRefID: String, prepareZip: Boolean): Single<IdCheckResponseBody> {
        // The body is built first, so a JSONException from mapping is thrown before any zip
        // preparation or logging happens.
        val requestBody = buildRequestBody(authToken, zoomIDScanResult, externalDatabaseRefID)
        if (prepareZip) {
            prepareZipUseCase.handleZoomResult(ZoomEvent.ZoomSessionSuccess(zoomIDScanResult))
        }
        loggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/verify-id/v3", authToken)
        // The retry count and delay come from the regular-network constants, and the third
        // argument is passed as false.
        return apiService.verifyId(requestBody).retrySingle(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }

    @Throws(JSONException::class)
    private fun buildRequestBody(authToken: String, zoomIDScanResult: FaceTecIDScanResult, externalDatabaseRefID: String): RequestBody {
        val responseValues = ZoomResultMapper.mapZoomResultAsJson(zoomIDScanResult, externalDatabaseRefID).apply {
            // put on the mapped JSON object replaces any authToken key the mapper may already have
            // written.
            put("authToken", authToken)
        }

        // The body is the JSON object's toString output, sent as UTF-8 JSON text.
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            responseValues.toString()
        )
    }
}
