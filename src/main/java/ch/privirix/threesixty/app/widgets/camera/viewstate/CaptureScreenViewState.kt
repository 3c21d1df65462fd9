package ch.privirix.threesixty.app.widgets.camera.viewstate

/**
 * The whole capture screen: the live camera part and the taken-photo preview. Starts with the
 * controls shown but disabled and no photo.
 */
data class CaptureScreenViewState(
    val cameraPreviewScreenViewState: CameraPreviewScreenViewState = CameraPreviewScreenViewState().showCameraControls(),
    val postCaptureScreenViewState: PostCaptureScreenViewState = PostCaptureScreenViewState.PostCaptureScreenHiddenViewState
) {
    fun updateCameraScreen(block: (CameraPreviewScreenViewState) -> CameraPreviewScreenViewState): CaptureScreenViewState =
        copy(cameraPreviewScreenViewState = block(cameraPreviewScreenViewState))

    fun updatePostCaptureScreen(block: (PostCaptureScreenViewState) -> PostCaptureScreenViewState): CaptureScreenViewState =
        copy(postCaptureScreenViewState = block(postCaptureScreenViewState))
}
