/*
 * Extends the FaceTec face-scan processor with PublishSubjects for success and session results,
 * which reach only subscribers present when they emit.
 */
package app.liveness2

import com.facetec.sdk.FaceTecFaceScanProcessor
import app.sessionstate.LivenessSessionState

import io.reactivex.subjects.PublishSubject

interface ZoomFaceScanProcessor : FaceTecFaceScanProcessor {
    val successSubject: PublishSubject<Boolean>
    val resultSubject: PublishSubject<LivenessSessionState>
}
