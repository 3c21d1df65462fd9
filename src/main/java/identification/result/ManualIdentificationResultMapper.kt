/*
 * Builds manual identification results from the internal authentication response. It passes
 * manualReviewed first and manualApproved second to the ManualIdentificationResults constructor.
 */
package identification.result

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.identificationresults.data.models.ManualIdentificationResults

object ManualIdentificationResultMapper {
    fun toManualIdentificationResults(internal: AuthenticationResultResponseInternal): ManualIdentificationResults {
        val manualApproved = internal.manualApproved
        val manualReviewed = internal.manualReviewed
        return ManualIdentificationResults(manualReviewed, manualApproved)
    }
}
