package camera2

import android.content.Context
import io.fotoapparat.Fotoapparat
import io.fotoapparat.FotoapparatBuilder
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.preview.FrameProcessor
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

/**
 * Builds the Fotoapparat camera of the screens when CameraX is not used: the back lens for
 * documents, the front lens for the face, with continuous focus where the camera has it. Each
 * preview frame goes to the frame processor; camera failures go to the error callback.
 */
object FotoapparatFactory {

    fun build(
        context: Context,
        cameraView: CameraView,
        focusView: FocusView,
        frameProcessor: FrameProcessor?,
        cameraErrorCallback: (CameraException) -> Unit,
    ): FotoapparatBuilder =
        Fotoapparat.with(context)
            .into(cameraView)
            .focusView(focusView)
            .lensPosition(back())
            .focusMode(firstAvailable(continuousFocusPicture(), autoFocus()))
            .frameProcessor(frameProcessor)
            .cameraErrorCallback(cameraErrorCallback)

    fun buildFotoapparat(
        context: Context,
        cameraView: CameraView,
        frameProcessor: FrameProcessor?,
        cameraErrorCallback: (CameraException) -> Unit,
    ): FotoapparatBuilder =
        Fotoapparat.with(context)
            .into(cameraView)
            .lensPosition(front())
            .focusMode(firstAvailable(continuousFocusPicture(), autoFocus()))
            .frameProcessor(frameProcessor)
            .cameraErrorCallback(cameraErrorCallback)
}
