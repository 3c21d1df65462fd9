package ch.privirix.threesixty.app.activities.mediasattachment.camera

import android.app.Application
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.widgets.camera.model.CameraState
import ch.privirix.threesixty.app.widgets.camera.model.CameraUiState
import ch.privirix.threesixty.app.widgets.camera.model.CaptureState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File

/**
 * Runs the CameraX camera of CameraExtensionsActivity: sets the camera up, binds preview and photo
 * capture to the screen's lifecycle, switches lens, focuses and zooms, and takes a photo into a
 * file of the app cache (fileTmp) that the screen hands back to its caller.
 */
class CameraExtensionsViewModel(private val application: Application) : AndroidViewModel(application) {

    private val _cameraUiState = MutableStateFlow(CameraUiState())
    val cameraUiState: StateFlow<CameraUiState> = _cameraUiState

    private val _captureUiState = MutableStateFlow<CaptureState>(CaptureState.CaptureNotReady)
    val captureUiState: StateFlow<CaptureState> = _captureUiState

    /**
     * The last photo taken, or null before the first one.
     */
    var fileTmp: File? = null
        private set

    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var previewView: PreviewView? = null

    /**
     * Gets the camera provider and finds the lenses; READY once done. With no back camera the front
     * one is used.
     */
    fun initializeCamera() {
        val future = ProcessCameraProvider.getInstance(application)
        future.addListener({
            // Without a camera provider the camera stays NOT_READY and nothing can be captured.
            val provider = try {
                future.get()
            } catch (e: Exception) {
                Logger.error("Camera provider unavailable", e)
                return@addListener
            }
            cameraProvider = provider
            val hasBack = provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
            val hasFront = provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
            _cameraUiState.value = CameraUiState(
                cameraState = CameraState.READY,
                lensFacing = if (hasBack) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT,
                canSwitchLens = hasBack && hasFront
            )
        }, ContextCompat.getMainExecutor(application))
    }

    /**
     * Binds preview and capture for the current lens to the owner's lifecycle and shows the preview
     * in previewView.
     */
    fun startPreview(lifecycleOwner: LifecycleOwner, previewView: PreviewView) {
        val provider = cameraProvider ?: return
        if (this.lifecycleOwner !== lifecycleOwner) {
            // The screen and its view are let go when the screen is destroyed.
            lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_DESTROY && this.lifecycleOwner === source) {
                    this.lifecycleOwner = null
                    this.previewView = null
                    camera = null
                }
            })
        }
        this.lifecycleOwner = lifecycleOwner
        this.previewView = previewView
        val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
        val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        val selector = CameraSelector.Builder().requireLensFacing(_cameraUiState.value.lensFacing).build()
        try {
            provider.unbindAll()
            camera = provider.bindToLifecycle(lifecycleOwner, selector, preview, capture)
            imageCapture = capture
            _cameraUiState.value = _cameraUiState.value.copy(cameraState = CameraState.PREVIEW_ACTIVE)
            _captureUiState.value = CaptureState.CaptureReady
        } catch (e: Exception) {
            // A camera that cannot be bound leaves nothing to capture with; a failed capture would
            // make the screen retry the preview at once, so none is reported.
            Logger.error("Camera preview could not start", e)
            _captureUiState.value = CaptureState.CaptureNotReady
        }
    }

    fun stopPreview() {
        cameraProvider?.unbindAll()
        camera = null
        imageCapture = null
        _cameraUiState.value = _cameraUiState.value.copy(cameraState = CameraState.PREVIEW_STOPPED)
    }

    /**
     * Front and back swap when the device has both; a running preview restarts on the new lens.
     */
    fun switchCamera() {
        val state = _cameraUiState.value
        if (!state.canSwitchLens) return
        val lens = if (state.lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT
        else CameraSelector.LENS_FACING_BACK
        _cameraUiState.value = state.copy(lensFacing = lens)
        val owner = lifecycleOwner
        val view = previewView
        if (state.cameraState == CameraState.PREVIEW_ACTIVE && owner != null && view != null) {
            startPreview(owner, view)
        }
    }

    /**
     * Takes a photo into a new JPEG file of the cache; CaptureStarted, then CaptureFinished or
     * CaptureFailed.
     */
    fun capturePhoto() {
        val capture = imageCapture ?: return
        val file = File(application.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        _captureUiState.value = CaptureState.CaptureStarted
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(application),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    fileTmp = file
                    _captureUiState.value = CaptureState.CaptureFinished(outputFileResults)
                }

                override fun onError(exception: ImageCaptureException) {
                    _captureUiState.value = CaptureState.CaptureFailed(exception)
                }
            })
    }

    fun focus(meteringPoint: MeteringPoint) {
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(meteringPoint).build())
    }

    /**
     * Multiplies the current zoom by scaleFactor, within the camera's zoom range.
     */
    fun scale(scaleFactor: Float) {
        val camera = camera ?: return
        val zoom = camera.cameraInfo.zoomState.value ?: return
        camera.cameraControl.setZoomRatio((zoom.zoomRatio * scaleFactor).coerceIn(zoom.minZoomRatio, zoom.maxZoomRatio))
    }

    override fun onCleared() {
        cameraProvider?.unbindAll()
        super.onCleared()
    }
}
