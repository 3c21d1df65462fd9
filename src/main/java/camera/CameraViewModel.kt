package camera

import androidx.camera.core.AspectRatio
import androidx.lifecycle.ViewModel

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType

import java.util.concurrent.ExecutorService

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraViewModel : ViewModel() {
    var isBusy: Boolean = false
    var executor: ExecutorService? = null
    val supportsFrames: Boolean = true
    val photoTakingType: CameraXPhotoTakingType = CameraXPhotoTakingType.WITH_FRAMES

    /** CameraX takes the frames when the device supports it; isBusy tells that its path is active. */
    fun isCameraXAvailable(): Boolean = supportsFrames
    fun isCameraXEnabled(): Boolean = isBusy
    fun setCameraXEnabled(enabled: Boolean) {
        isBusy = enabled
    }

    // The face camera's names for the same state: CameraX runs on Camera2.
    fun isCameraXOn(): Boolean = isBusy
    fun isCamera2On(): Boolean = isBusy

    /** Whether the instructions sheet is shown over the camera. */
    var showInstructions: Boolean = false
        private set

    fun setShowInstructions(show: Boolean) {
        showInstructions = show
    }



    /**
     * Picks whichever of 4:3 or 16:9 is closer to the preview's long-to-short side ratio, so
     * orientation does not matter and ties go to 4:3. For example, 1920x1080 gives 1.78 and picks
     * 16:9, while 640x480 gives 1.33 and picks 4:3.
     */
    fun pickAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        val ratio4_3 = 4.0 / 3.0
        val ratio16_9 = 16.0 / 9.0
        if (abs(previewRatio - ratio4_3) <= abs(previewRatio - ratio16_9)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }
}
