/*
 * Converts the internal identification result into the public one. The automatic and suspected
 * statuses pass through unchanged. Each internal manual status maps to the public status of the
 * same name, except SUSPECTED. The when is used as an expression, so it must cover every internal
 * enum value, and a new value there needs a new branch here.
 */
package identification.result

import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

object GallazaIdentificationResultMapper {
    /**
     * Example: an internal result with manual status SUSPECTED and manualSuspected false comes out
     * with manual status FAILED and manualSuspected true. Its auto status is unchanged.
     */
    fun toGallazaIdentificationResult(internalGallazaIdentificationResult: InternalGallazaIdentificationResult): GallazaIdentificationResult {
        return when (internalGallazaIdentificationResult.manualIdentificationStatus) {
            InternalManualIdentificationStatus.WAITING -> {
                GallazaIdentificationResult(
                    internalGallazaIdentificationResult.autoIdentificationStatus,
                    ManualIdentificationStatus.WAITING,
                    internalGallazaIdentificationResult.suspectedIdentificationStatus)
            }
            InternalManualIdentificationStatus.APPROVED -> {
                GallazaIdentificationResult(
                    internalGallazaIdentificationResult.autoIdentificationStatus,
                    ManualIdentificationStatus.APPROVED,
                    internalGallazaIdentificationResult.suspectedIdentificationStatus)
            }
            InternalManualIdentificationStatus.FAILED -> {
                GallazaIdentificationResult(
                    internalGallazaIdentificationResult.autoIdentificationStatus,
                    ManualIdentificationStatus.FAILED,
                    internalGallazaIdentificationResult.suspectedIdentificationStatus)
            }
            InternalManualIdentificationStatus.INACTIVE -> {
                GallazaIdentificationResult(
                    internalGallazaIdentificationResult.autoIdentificationStatus,
                    ManualIdentificationStatus.INACTIVE,
                    internalGallazaIdentificationResult.suspectedIdentificationStatus)
            }
            InternalManualIdentificationStatus.SUSPECTED -> {
                // Suspected results are reported as failed, with the suspected flag set
                var suspectedIdentificationStatus = internalGallazaIdentificationResult.suspectedIdentificationStatus
                // copy leaves the internal suspected status as it is and changes only
                // manualSuspected on the new object.
                GallazaIdentificationResult(
                    internalGallazaIdentificationResult.autoIdentificationStatus,
                    ManualIdentificationStatus.FAILED,
                    suspectedIdentificationStatus.copy(manualSuspected = true))
            }
        }
    }
}
