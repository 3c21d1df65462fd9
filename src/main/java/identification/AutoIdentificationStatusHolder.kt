/*
 * Keeps the latest auto-identification status mapped from a URL response and forwards it to an
 * AutoIdentificationListener. updateFromUrlResponse maps, stores and then notifies, so the
 * listener and later getters see the same value.
 */
package identification

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse
import app.identification2.AutoIdentificationListener
import identification.result.AutoIdentificationStatusMapper

class AutoIdentificationStatusHolder constructor(private val updateIdentificationStatusAutoAfterResultsUseCase: AutoIdentificationListener) {
    /**
     * Reading this through getMappedIdentificationResult before any set or update throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mappedIdentificationResult: AutoIdentificationStatus

    fun getMappedIdentificationResult(): AutoIdentificationStatus {
        return mappedIdentificationResult
    }

    fun setMappedIdentificationResult(mappedIdentificationResult: AutoIdentificationStatus) {
        this.mappedIdentificationResult = mappedIdentificationResult
    }

    fun updateFromUrlResponse(urlResponse: URLResponse) {
        this.setMappedIdentificationResult(AutoIdentificationStatusMapper.
        toAutoIdentificationStatus(urlResponse))
        updateIdentificationStatusAutoAfterResultsUseCase.onAutoIdentificationStatus(getMappedIdentificationResult())
    }
}
