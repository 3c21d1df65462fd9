package camera2

import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview

/**
 * Builds the CameraX use cases of the camera screens. Preview and analysis ask for the given
 * resolution; the photo is taken in the screen's aspect ratio. All follow the display rotation.
 */
object CameraConfigs {

    /** lensFacing is CameraSelector.LENS_FACING_FRONT (0) or LENS_FACING_BACK (1). */
    fun buildCameraSelector(lensFacing: Int): CameraSelector =
        CameraSelector.Builder().requireLensFacing(lensFacing).build()

    fun buildPreview(resolution: Size, screenAspectRatio: Int, rotation: Int): Preview =
        Preview.Builder()
            .setTargetResolution(resolution)
            .setTargetRotation(rotation)
            .build()

    /** Frames that arrive while one is analysed are dropped, so analysis never lags behind. */
    fun buildImageAnalysis(resolution: Size, screenAspectRatio: Int, rotation: Int): ImageAnalysis =
        ImageAnalysis.Builder()
            .setTargetResolution(resolution)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

    fun buildImageCapture(screenAspectRatio: Int, rotation: Int): ImageCapture =
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
}
