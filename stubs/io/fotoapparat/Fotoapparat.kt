/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a camera session. Its camera is
 * the device stand-in device.StandInCamera: once started it takes a frame every 100 ms, shows it in
 * the CameraView and hands it to the frame processor as NV21 preview data, until it is stopped or
 * the CameraView leaves the window. A missing camera reaches the error callback.
 */
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import device.StandInCamera
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.camera.CameraParameters
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor
import io.fotoapparat.result.PendingResult
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class Fotoapparat internal constructor(
    private val view: CameraView?,
    private val lens: LensPosition?,
    private var focusMode: FocusMode,
    private val frameProcessor: FrameProcessor?,
    private val errorCallback: (CameraException) -> Unit,
) {
    private val main = Handler(Looper.getMainLooper())
    private var camera: ScheduledExecutorService? = null
    @Volatile private var resolution: Resolution? = null

    init {
        view?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = stop()
        })
    }

    /** Opens the camera and starts the preview; does nothing while it runs. */
    @Synchronized
    fun start() {
        if (camera != null) return
        if (lens == null || !StandInCamera.isAvailable(lens.facing)) {
            main.post { errorCallback(CameraException("No camera available for the selected lens")) }
            return
        }
        camera = Executors.newSingleThreadScheduledExecutor { Thread(it, "fotoapparat").apply { isDaemon = true } }
            .apply { scheduleWithFixedDelay(::nextFrame, 0, 100, TimeUnit.MILLISECONDS) }
    }

    /** Stops the preview; start opens the camera again. */
    @Synchronized
    fun stop() {
        camera?.shutdown()
        camera = null
    }

    private fun nextFrame() {
        val bitmap = StandInCamera.nextFrame(lens!!.facing)
        if (bitmap == null) {
            stop()
            main.post { errorCallback(CameraException("The camera stopped giving frames")) }
            return
        }
        val frame = Frame(Resolution(bitmap.width and 1.inv(), bitmap.height and 1.inv()), nv21(bitmap), 0)
        resolution = frame.size
        view?.post { view.show(bitmap) }
        frameProcessor?.process(frame)
    }

    /** The parameters in use; null until the camera has given its first frame. */
    fun getCurrentParameters(): PendingResult<CameraParameters> =
        PendingResult { resolution?.let { CameraParameters(it, focusMode) } }

    fun updateConfiguration(configuration: UpdateConfiguration) {
        configuration.focusMode?.invoke(FocusMode.values().asIterable())?.let { focusMode = it }
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = FotoapparatBuilder(context)

        /** YUV 4:2:0 with interleaved V and U, the camera preview format, from the frame's pixels (BT.601). */
        private fun nv21(bitmap: Bitmap): ByteArray {
            val width = bitmap.width and 1.inv()
            val height = bitmap.height and 1.inv()
            val argb = IntArray(width * height)
            bitmap.getPixels(argb, 0, width, 0, 0, width, height)
            val out = ByteArray(width * height * 3 / 2)
            var chroma = width * height
            for (y in 0 until height) for (x in 0 until width) {
                val c = argb[y * width + x]
                val r = c shr 16 and 255
                val g = c shr 8 and 255
                val b = c and 255
                out[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).coerceIn(0, 255).toByte()
                if (y % 2 == 0 && x % 2 == 0) {
                    out[chroma++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                    out[chroma++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).coerceIn(0, 255).toByte()
                }
            }
            return out
        }
    }
}

/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): the builder of a camera session. The lens
 * is chosen among the cameras the device stand-in has; by default the rear one. */
class FotoapparatBuilder internal constructor(private val context: Context) {
    private var view: CameraView? = null
    private var lensPosition: (Iterable<LensPosition>) -> LensPosition? = back()
    private var focusMode: (Iterable<FocusMode>) -> FocusMode? = firstAvailable(continuousFocusPicture(), autoFocus())
    private var frameProcessor: FrameProcessor? = null
    private var errorCallback: (CameraException) -> Unit = {}

    fun into(view: CameraView) = apply { this.view = view }

    /** The view that takes the focus taps; the stand-in camera has nothing to focus. */
    fun focusView(view: FocusView) = this

    fun lensPosition(selector: (Iterable<LensPosition>) -> LensPosition?) = apply { lensPosition = selector }

    fun focusMode(selector: (Iterable<FocusMode>) -> FocusMode?) = apply { focusMode = selector }

    fun frameProcessor(processor: FrameProcessor?) = apply { frameProcessor = processor }

    fun cameraErrorCallback(callback: (CameraException) -> Unit) = apply { errorCallback = callback }

    fun build() = Fotoapparat(
        view,
        lensPosition(LensPosition.values().filter { StandInCamera.isAvailable(it.facing) }),
        focusMode(FocusMode.values().asIterable()) ?: FocusMode.Fixed,
        frameProcessor,
        errorCallback,
    )
}
