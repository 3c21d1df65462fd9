package liveness.zoom

import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

/** The state a FaceTec liveness processor keeps while a session runs. */
abstract class LivenessProcessorBase {
    abstract val zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC
    abstract var processing: Boolean
}
