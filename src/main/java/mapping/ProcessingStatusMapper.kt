/*
 * Returns the first GallazaProcessingStatus whose status equals the given string; input matching
 * no constant yields NOT_STARTED.
 */
package mapping

import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus

internal object ProcessingStatusMapper {
    fun parseProcessingStatus(statusValue: String?): GallazaProcessingStatus {
        val selectedValue = GallazaProcessingStatus.values().firstOrNull { it.status == statusValue }
        return selectedValue ?: GallazaProcessingStatus.NOT_STARTED
    }
}
