/*
 * Marks the stored identification result as auto-identification FAILED, unless it was already
 * APPROVED.
 */
package identification2

import app.identity.results.IdentificationResultStore
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

class FailedStatusMarker(
        private val callbacksRepository: IdentificationResultStore
) {

    fun markAutoIdentificationFailed(){
        val result = callbacksRepository.result

        // An APPROVED status is never downgraded. Any other status, including FAILED itself, is
        // overwritten.
        if (result.autoIdentificationStatus == AutoIdentificationStatus.APPROVED) return

        // copy() keeps every other field of the stored result and changes only the status.
        callbacksRepository.result = (
            result.copy(autoIdentificationStatus = AutoIdentificationStatus.FAILED)
        )
    }
}
