package callbacks

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

/**
 * Implemented by whatever should receive the result when a session ends.
 */
interface ResultCallback {

    /**
     * Callback after the identification session is finished
     */
    fun deliver(internalGallazaIdentificationResult: InternalGallazaIdentificationResult)
}
