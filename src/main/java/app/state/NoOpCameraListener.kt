/*
 * Implements every CameraListener callback as an empty body, for callers that need a listener but
 * ignore camera events.
 */
package app.state

import app.geometry.ViewSize
import app.photo.CameraLibrary
import io.fotoapparat.result.BitmapPhoto

class NoOpCameraListener : CameraListener {

    override fun onCameraReady() {}

    override fun onPhotoCaptured(bitmapPhoto: BitmapPhoto) {}

    override fun onViewSizeChanged(cameraViewSize: ViewSize) {}

    override fun onCameraLibrarySelected(cameraLibraryEnum: CameraLibrary) {}

}
