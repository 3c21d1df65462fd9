package upload

import com.facetec.sdk.FaceTecIDScanResult
import com.facetec.sdk.FaceTecSessionResult

/** A finished FaceTec session whose images are kept for the background upload. */
sealed class ZoomEvent {
    class ZoomSessionSuccess(private val result: FaceTecIDScanResult) : ZoomEvent() {
        fun result() = result
    }

    class ZoomSessionAuditResult(private val result: FaceTecSessionResult) : ZoomEvent() {
        fun result() = result
    }
}
