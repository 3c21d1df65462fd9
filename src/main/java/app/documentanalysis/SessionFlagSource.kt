/*
 * Exposes the store's verifying-state subject as a plain Observable, so callers can subscribe but
 * cannot emit through this type.
 */
package app.documentanalysis

import app.identification.IdentificationSessionDataStore
import io.reactivex.Observable

class SessionFlagSource(
    private val storeIdentificationSessionData: IdentificationSessionDataStore
) {

    fun observeSessionStored(): Observable<Boolean> {
        return storeIdentificationSessionData.getVerifyingState()
    }
}
