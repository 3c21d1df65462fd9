/*
 * Replaces the stored identification result as a whole; the status handlers later copy whatever
 * result was stored here.
 */
package app.identification2

import app.identity.results.IdentificationResultStore
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

class IdentificationResultSaver(private val repository: IdentificationResultStore) {
    fun saveIdentificationResult(internalGallazaIdentificationResult: InternalGallazaIdentificationResult){
        repository.result = internalGallazaIdentificationResult
    }
}
