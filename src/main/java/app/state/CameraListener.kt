/*
 * Receives camera events: readiness, each captured bitmap, a change in the camera view's size, and
 * which camera library was selected.
 */
package app.state

import app.geometry.ViewSize
import app.photo.CameraLibrary
import io.fotoapparat.result.BitmapPhoto

interface CameraListener {

    fun onCameraReady()

    fun onPhotoCaptured(bitmapPhoto: BitmapPhoto)

    fun onViewSizeChanged(cameraViewSize: ViewSize)

    fun onCameraLibrarySelected(cameraLibraryEnum: CameraLibrary)

}
