package ch.privirix.threesixty.app.widgets.camera.model

import androidx.camera.core.ImageCapture

/**
 * The photo capture: not possible yet, possible, running, done (with the saved file) or failed.
 */
sealed class CaptureState {
    object CaptureNotReady : CaptureState()
    object CaptureReady : CaptureState()
    object CaptureStarted : CaptureState()
    data class CaptureFinished(val outputResults: ImageCapture.OutputFileResults) : CaptureState()
    data class CaptureFailed(val exception: Exception) : CaptureState()
}
