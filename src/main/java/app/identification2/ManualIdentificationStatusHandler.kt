/*
 * Handles manual identification status updates by reading the stored result and writing back a
 * copy with only manualIdentificationStatus replaced.
 */
package app.identification2

import app.identity.results.IdentificationResultStore
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

class ManualIdentificationStatusHandler(private val repository: IdentificationResultStore) : ManualIdentificationListener {
    override fun onManualIdentificationStatus(manualIdentificationStatus: InternalManualIdentificationStatus) {
        val result = repository.result
        repository.result = result.copy(manualIdentificationStatus = manualIdentificationStatus)
    }
}
