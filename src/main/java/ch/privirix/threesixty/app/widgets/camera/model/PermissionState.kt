package ch.privirix.threesixty.app.widgets.camera.model

/**
 * The camera permission. Denied tells whether the system would show a rationale for asking again.
 */
sealed class PermissionState {
    object Granted : PermissionState()
    data class Denied(val shouldShowRationale: Boolean) : PermissionState()
}
