package ch.privirix.threesixty.app.widgets.camera.model

/**
 * The camera's life on the screen: not yet set up, set up (a preview can start), showing the
 * preview, or with the preview stopped (a taken photo is shown).
 */
enum class CameraState {
    NOT_READY,
    READY,
    PREVIEW_ACTIVE,
    PREVIEW_STOPPED
}
