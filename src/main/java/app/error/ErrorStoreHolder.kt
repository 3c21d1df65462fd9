/*
 * Each read of errorMessages asks the identifier stream for its BehaviorSubject; no subject is
 * held here.
 */
package app.error

import app.identifier.IdentifierStream
import io.reactivex.subjects.BehaviorSubject

class ErrorStoreHolder(val storeGallazaError: IdentifierStream) {

    val errorMessages: BehaviorSubject<String>
        get() = storeGallazaError.getIdentifiers()
}
