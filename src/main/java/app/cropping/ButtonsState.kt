/*
 * Models which of the next, retake and take-photo buttons are enabled as a closed set of presets,
 * so a `when` over ButtonsState can cover every case without an else branch; each preset's flags
 * are constructor defaults that callers may still override.
 */
package app.cropping

sealed class ButtonsState {
    abstract val nextButtonEnabled: Boolean
    abstract val retakeButtonEnabled: Boolean
    abstract val takePhotoButtonEnabled: Boolean

    data class AllButtonsEnabled(
        override val nextButtonEnabled: Boolean = true,
        override val retakeButtonEnabled: Boolean = true,
        override val takePhotoButtonEnabled: Boolean = true,
    ) : ButtonsState()

    /**
     * By default only take-photo is enabled here, while next and retake stay off.
     */
    data class CameraSessionButtonsEnabled(
        override val nextButtonEnabled: Boolean = false,
        override val retakeButtonEnabled: Boolean = false,
        override val takePhotoButtonEnabled: Boolean = true,
    ) : ButtonsState()

    data class AllButtonsDisabled(
        override val nextButtonEnabled: Boolean = false,
        override val retakeButtonEnabled: Boolean = false,
        override val takePhotoButtonEnabled: Boolean = false,
    ) : ButtonsState()
}
