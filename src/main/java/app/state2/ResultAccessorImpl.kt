/*
 * Holds the identification result in memory and only stores whatever a caller assigns. Until then
 * it is an unverified, manual-inactive result with both suspected flags false.
 */
package app.state2

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

class ResultAccessorImpl: ResultAccessor {
    /**
     * Because the default is non-null, readers get a result even before any identification has
     * run.
     */
    override var result: InternalGallazaIdentificationResult =
            InternalGallazaIdentificationResult(
                AutoIdentificationStatus.UNVERIFIED,
                InternalManualIdentificationStatus.INACTIVE,
                SuspectedIdentificationStatus(false, false)
    )
        set(internalGallazaIdentificationResult) {
            field = internalGallazaIdentificationResult
        }

    companion object ResultAccessorMarker
}
