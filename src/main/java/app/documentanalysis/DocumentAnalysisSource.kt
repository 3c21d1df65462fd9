/*
 * Exposes a stream of Outcome values reporting document analysis progress.
 */
package app.documentanalysis

import io.reactivex.Observable
import state2.Outcome

interface DocumentAnalysisSource {
  fun observe(): Observable<Outcome>
}
