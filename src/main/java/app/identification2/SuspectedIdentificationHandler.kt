/*
 * When identification is suspected, stores a copy of the current result whose suspected status
 * marks automatic suspicion true and manual suspicion false. Any earlier suspected status is
 * overwritten.
 */
package app.identification2

import app.identity.results.IdentificationResultStore
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus

class SuspectedIdentificationHandler(private val repository: IdentificationResultStore) : SuspectedIdentificationListener {
    override fun onSuspectedIdentification() {
        val result = repository.result
        repository.result = result.copy(
            suspectedIdentificationStatus = SuspectedIdentificationStatus(
                autoSuspected = true,
                manualSuspected = false
            )
        )
    }
}
