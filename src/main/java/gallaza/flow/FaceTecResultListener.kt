/*
 * A callback contract that receives a FaceTec session result together with a
 * ZoomIdCheckInitializationParentVC, and a lambda can implement it.
 */
package gallaza.flow

import com.facetec.sdk.FaceTecSessionResult
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

internal fun interface FaceTecResultListener {
    fun onFaceTecResult(
        sessionResult: FaceTecSessionResult,
        zoomIdCheckParentVC: ZoomIdCheckInitializationParentVC,
    )
}
