/*
 * Declares a non-null, writable identification result property.
 */
package app.state2

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult

interface ResultAccessor {
    var result: InternalGallazaIdentificationResult
}
