package app.documentanalysis

import app.identification.GallazaSessionStore
import io.reactivex.Observable

/** Emits when the document analysis may be requested: once the document type is verified. */
class ObserveDocumentAnalysisRequest(private val sessionStore: GallazaSessionStore) {
    fun observe(): Observable<Boolean> = sessionStore.getVerifyingState().filter { it }
}
