/*
 * Declares the callback that receives a finished FaceTec session together with the ID-check parent
 * model it belongs to.
 */
package liveness.flow

import com.facetec.sdk.FaceTecSessionResult
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

interface SessionResultHandler {
    fun handleSessionResult(zoomSessionResult: FaceTecSessionResult, zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC)
}
