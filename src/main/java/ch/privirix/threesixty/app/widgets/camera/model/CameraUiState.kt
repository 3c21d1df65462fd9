package ch.privirix.threesixty.app.widgets.camera.model

/**
 * The camera as the view model publishes it; lensFacing is a CameraSelector.LENS_FACING_* value.
 */
data class CameraUiState(
    val cameraState: CameraState = CameraState.NOT_READY,
    val lensFacing: Int = androidx.camera.core.CameraSelector.LENS_FACING_BACK,
    val canSwitchLens: Boolean = false
)
