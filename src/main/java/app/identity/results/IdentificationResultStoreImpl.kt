/*
 * Keeps no state of its own: both reading and writing the result go through to the ResultAccessor
 * passed in. Any other holder of that accessor therefore sees the same value.
 */
package app.identity.results

import app.state2.ResultAccessor
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

class IdentificationResultStoreImpl(private val storeIdentificationCallbackStatusManual: ResultAccessor): IdentificationResultStore {
    override var result: InternalGallazaIdentificationResult
        get() = storeIdentificationCallbackStatusManual.result
        set(internalGallazaIdentificationResult) {
            storeIdentificationCallbackStatusManual.result = internalGallazaIdentificationResult
        }
}
