package ch.privirix.threesixty.app.widgets.camera.viewstate

import android.net.Uri

/**
 * The preview of a taken photo: hidden, or shown with the photo's uri.
 */
sealed class PostCaptureScreenViewState {
    object PostCaptureScreenHiddenViewState : PostCaptureScreenViewState()
    data class PostCaptureScreenVisibleViewState(val uri: Uri) : PostCaptureScreenViewState()
}
