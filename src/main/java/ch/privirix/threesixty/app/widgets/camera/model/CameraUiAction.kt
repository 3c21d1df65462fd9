package ch.privirix.threesixty.app.widgets.camera.model

import androidx.camera.core.MeteringPoint

/**
 * What the user does on the camera screen, as the screen reports it to the activity.
 */
sealed class CameraUiAction {
    object ShutterButtonClick : CameraUiAction()
    object SwitchCameraClick : CameraUiAction()
    object ClosePhotoPreviewClick : CameraUiAction()
    object RequestPermissionClick : CameraUiAction()
    object AddPhoto : CameraUiAction()

    /**
     * A tap on the preview: focus and metering on that point.
     */
    data class Focus(val meteringPoint: MeteringPoint) : CameraUiAction()

    /**
     * A pinch step; the factor is relative to the previous step.
     */
    data class Scale(val scaleFactor: Float) : CameraUiAction()
}
