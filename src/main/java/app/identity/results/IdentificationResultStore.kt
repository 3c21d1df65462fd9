/*
 * Holds one identification result that can be read and replaced.
 */
package app.identity.results

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

interface IdentificationResultStore {
    var result: InternalGallazaIdentificationResult
}
