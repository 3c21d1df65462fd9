/*
 * Immutable view state for the two camera buttons. Each method returns a copy with one flag
 * changed on one or both buttons and every other flag carried over, so calls chain and the caller
 * must keep the returned value.
 */
package ch.privirix.threesixty.app.widgets.camera.viewstate

/**
 * One button of the camera screen.
 */
data class ButtonViewState(
    val isVisible: Boolean = false,
    val isEnabled: Boolean = false
)

/**
 * The live camera screen: its shutter and switch-lens buttons. Each change returns a new state.
 */
data class CameraPreviewScreenViewState(
    val shutterButtonViewState: ButtonViewState = ButtonViewState(),
    val switchLensButtonViewState: ButtonViewState = ButtonViewState()
) {
    /**
     * Only visibility changes and the enabled flags are kept, so with the defaults the buttons
     * become visible but stay disabled.
     */
    fun showCameraControls(): CameraPreviewScreenViewState = copy(
        shutterButtonViewState = shutterButtonViewState.copy(isVisible = true),
        switchLensButtonViewState = switchLensButtonViewState.copy(isVisible = true)
    )

    fun hideCameraControls(): CameraPreviewScreenViewState = copy(
        shutterButtonViewState = shutterButtonViewState.copy(isVisible = false),
        switchLensButtonViewState = switchLensButtonViewState.copy(isVisible = false)
    )

    /**
     * Touches only the shutter, so the switch-lens button keeps its flags.
     */
    fun enableCameraShutter(isEnabled: Boolean): CameraPreviewScreenViewState =
        copy(shutterButtonViewState = shutterButtonViewState.copy(isEnabled = isEnabled))

    fun enableSwitchLens(isEnabled: Boolean): CameraPreviewScreenViewState =
        copy(switchLensButtonViewState = switchLensButtonViewState.copy(isEnabled = isEnabled))
}
