/*
 * Publishes identifiers into a single BehaviorSubject, so subscribers receive the latest published
 * value first and then each later one.
 */
package app.identifier

import io.reactivex.subjects.BehaviorSubject

class IdentifierStreamImpl : IdentifierStream {

    private var identifiers: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Returns the subject itself, so callers can also push values into it.
     */
    override fun getIdentifiers(): BehaviorSubject<String> = identifiers

    override fun publishIdentifier(identifier: String) {
        identifiers.onNext(identifier)
    }
}
