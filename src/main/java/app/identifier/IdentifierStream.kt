/*
 * Declares a stream that publishes identifier strings and exposes them as a BehaviorSubject.
 */
package app.identifier

import io.reactivex.subjects.BehaviorSubject

interface IdentifierStream {

    fun getIdentifiers(): BehaviorSubject<String>

    fun publishIdentifier(identifier: String)
}
