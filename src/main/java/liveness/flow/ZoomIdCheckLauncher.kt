/*
 * Declares launching a FaceTec ID check and exposing the processor that a launch creates.
 */
package liveness.flow

import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import liveness.zoom.ZoomLivenessProcessor

interface ZoomIdCheckLauncher {
    val zoomIdCheckModel: ZoomLivenessProcessor?
    fun launchZoomIdCheck(zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC)
}
