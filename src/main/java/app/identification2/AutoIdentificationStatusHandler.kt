/*
 * Handles automatic identification status updates by reading the stored result and writing back a
 * copy with only autoIdentificationStatus replaced.
 */
package app.identification2

import app.identity.results.IdentificationResultStore
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus

class AutoIdentificationStatusHandler(private val repository: IdentificationResultStore) : AutoIdentificationListener {
    override fun onAutoIdentificationStatus(autoIdentificationStatus: AutoIdentificationStatus) {
        val result = repository.result
        repository.result = result.copy(autoIdentificationStatus = autoIdentificationStatus)
    }
}
