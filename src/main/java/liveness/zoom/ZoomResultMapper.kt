/*
 * Builds the request payloads for the two liveness uploads from FaceTec results: a JSON body for
 * the ID check and an enrollment model for the face scan. Both copy the caller's external database
 * reference id into the payload.
 */
package liveness.zoom

import com.facetec.sdk.FaceTecIDScanResult
import com.facetec.sdk.FaceTecSessionResult
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel

import org.json.JSONException
import org.json.JSONObject

/**
 * Maps a [FaceTecIDScanResult] on a JSON object and a [FaceTecSessionResult] on a [LivenessEnrollmentModel].
 */
object ZoomResultMapper {
    /*------------------------------------------------------------------------------*
     * PUBLIC METHODS
     *------------------------------------------------------------------------------*/
    /**
     * Transform result obtained from the [FaceTecIDScanResult] as JSON object.
     */
    fun mapZoomResultAsJson(zoomIDScanResult: FaceTecIDScanResult, externalDatabaseRefID: String): JSONObject {
        val idScanBase64 = zoomIDScanResult.idScanBase64

        val idCheckRequestPayload = JSONObject()
        // A JSONException from put is printed and swallowed, so the object is returned with
        // whatever keys were added before the failure.
        try {
            idCheckRequestPayload.put("externalDatabaseRefID", externalDatabaseRefID)
            idCheckRequestPayload.put("idScan", idScanBase64)

            val frontImages = zoomIDScanResult.frontImagesCompressedBase64
            val backImages = zoomIDScanResult.backImagesCompressedBase64

            // Only the first front image and the first back image are sent, and an empty array
            // omits that key. For example, a scan with front images but none on the back yields no
            // idScanBackImage.
            if (frontImages.isNotEmpty()) {
                idCheckRequestPayload.put("idScanFrontImage", frontImages[0])
            }

            if (backImages.isNotEmpty()) {
                idCheckRequestPayload.put("idScanBackImage", backImages[0])
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return idCheckRequestPayload
    }

    /**
     * Transform data obtained from [FaceTecSessionResult] as [LivenessEnrollmentModel].
     */
    fun transformLivenessDataIntoEnrollmentModel(
            zoomSessionResult: FaceTecSessionResult,
            externalDatabaseRefID: String,
            authToken: String
    ): LivenessEnrollmentModel {
        val faceScanBase64 = zoomSessionResult.faceScanBase64
        val auditTrailCompressedBase64 = zoomSessionResult.auditTrailCompressedBase64
        val lowQualityAuditTrailCompressedBase64 = zoomSessionResult.lowQualityAuditTrailCompressedBase64

        // The constructor arguments are positional, so their order must match
        // LivenessEnrollmentModel. Only element 0 of the low-quality audit trail array is passed.
        return LivenessEnrollmentModel(
                authToken,
                zoomSessionResult.sessionId,
                faceScanBase64,
                auditTrailCompressedBase64,
                lowQualityAuditTrailCompressedBase64[0],
                externalDatabaseRefID
        )
    }
}
