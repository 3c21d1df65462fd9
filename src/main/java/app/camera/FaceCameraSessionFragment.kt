/*
 * Runs the face-capture camera screen on one of two camera backends and hands each captured photo
 * on for cropping and upload. When cameraSessionViewModel.isBusy is true, setupCamera binds
 * CameraX preview, frame analysis and still capture; a missing preview view, display or executor,
 * or an exception while binding, clears that flag, releases the CameraX objects and builds a
 * Fotoapparat camera on cameraView instead. resumeCamera picks the capture path by the same flag,
 * and each successful capture ends in onPhotoTaken, which forwards the photo on the UI thread and
 * stops the byte-upload loop 2 s later. That loop runs on recordingHandler every 250 ms while
 * recording is enabled and is restarted by scheduleDelayedStarts, onCameraStopped and
 * onCameraReady.
 */
package app.camera

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.google.common.util.concurrent.ListenableFuture
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels.FaceDetectionResultModel
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import io.fotoapparat.Fotoapparat
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.view.CameraView
import app.detect.DetectionAnalyzer
import app.detect.FrameDetector
import app.events.EventLogger
import app.geometry.ViewSize
import app.image.ExifOrientation
import app.instruction2.CameraInstructionsController
import permission.PermissionCallback
import app.photo.CameraLibrary as CameraLibraryEnum
import app.ui.GallazaCameraFragment
import camera2.CameraConfigs
import camera2.FotoapparatFactory
import errormessages.ErrorMessages
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Also receives CameraX frames as a DetectionAnalyzer.ImageListener; the analyzer is created in
 * bindCameraProvider with this fragment as its listener, so onImage is only reached on the CameraX
 * path.
 */
open class FaceCameraSessionFragment() : GallazaCameraFragment(), DetectionAnalyzer.ImageListener {
    protected var overlay: View? = null
    protected var statusText: TextView? = null
    protected var captureEnabled: Boolean = false
    protected lateinit var backImageDefault: ImageView
    protected lateinit var backTextViewDefault: TextView
    protected lateinit var frameProcessor: FrameDetector
    protected var fotoapparat: Fotoapparat? = null
    protected lateinit var instructionView: CameraInstructionsController
    protected var cameraView: CameraView? = null
    protected var preview: Preview? = null
    protected var previewView: PreviewView? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var imageCapture: ImageCapture? = null
    protected var frameAnalyzer: DetectionAnalyzer? = null
    protected var backImage: ImageView? = null
    /**
     * Passed to CameraConfigs.buildCameraSelector in bindCamera to choose the CameraX lens.
     */
    protected var lensFacing: Int = 0

    protected lateinit var imageView: ImageView

    // The same views and helpers under the names the face camera screen uses.
    protected var descriptionView: TextView?
        get() = statusText
        set(value) {
            statusText = value
        }
    protected var ovalView: ImageView?
        get() = backImage
        set(value) {
            backImage = value
        }
    protected var backButtonView: ImageView
        get() = backImageDefault
        set(value) {
            backImageDefault = value
        }
    protected var frameDetector: FrameDetector
        get() = frameProcessor
        set(value) {
            frameProcessor = value
        }
    protected var instructionsController: CameraInstructionsController
        get() = instructionView
        set(value) {
            instructionView = value
        }
    protected val previewHandler: Handler
        get() = recordingHandler

    /**
     * Size of the view a photo was shot in, set from previewView in bindCamera and from cameraView
     * when a Fotoapparat photo arrives; onImage and sendPhotoToBackend read it, and as a lateinit
     * it throws if read before either assignment.
     */
    private lateinit var cameraPreviewSize: ViewSize

    /**
     * Main-thread handler carrying the upload loop posted by scheduleFrameProcessing;
     * previewHandler exposes the same instance, and clearing it with
     * removeCallbacksAndMessages(null) is how this class stops the loop.
     */
    protected val recordingHandler = Handler(Looper.getMainLooper())
    /**
     * Within this class it carries only the delayed clearPendingCallbacks from onPhotoTaken;
     * onCameraStopped and onCameraReady clear it so a pending stop cannot end the loop they have
     * just restarted.
     */
    protected val resetHandler = Handler(Looper.getMainLooper())
    /**
     * Single worker thread on which CameraX delivers the takePicture callbacks in handlePhotoType,
     * so onImageSaved runs off the main thread.
     */
    private val cameraExecutor: Executor = Executors.newSingleThreadExecutor()

    // Fotoapparat error: retry flag on the view model, otherwise let the activity handle it
    private val errorCallback: (CameraException) -> Unit = {
        if (gallazaMainViewModel.shouldRetryCamera()) {
            gallazaMainViewModel.setCameraRetryRequested(true)
        } else {
            val gallazaActivity = activity as? GallazaMainActivity
            gallazaActivity?.defaultBackActionHandler?.handleBackAction()
        }
    }

    /**
     * First resumeFrameLoop at 100 ms, which starts Fotoapparat if one exists and restarts the
     * upload loop, then a second Fotoapparat start at 200 ms. Called from onResume and after the
     * permission result.
     */
    protected fun scheduleDelayedStarts() {
        mainHandler.postDelayed({ resumeFrameLoop() }, 100L)
        uiHandler.postDelayed({ startFotoapparatDelayed() }, 200L)
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so this must be called after the view exists
     * and the observers are dropped with it; null values are ignored by the handlers.
     */
    protected fun observeViewModel() {
        gallazaMainViewModel.cameraStoppedLiveData.observe(viewLifecycleOwner) { cameraStopped: Boolean? ->
            onCameraStopped(cameraStopped)
        }
        gallazaMainViewModel.cameraReadyLiveData.observe(viewLifecycleOwner) { isReady: Boolean? ->
            onCameraReady(isReady)
        }
    }

    /**
     * A null value leaves imageView unchanged; true shows it and false makes it invisible while it
     * keeps its layout space.
     */
    protected fun observeFaceState() {
        gallazaMainViewModel.noNetworkLiveData.observe(viewLifecycleOwner) { isVisible: Boolean? ->
            updateImageVisibility(isVisible)
        }
    }

    /**
     * Does nothing unless the CameraX path is selected. A fresh executor is made on each call
     * because releaseCamera shuts the previous one down; bindCameraProvider later runs frame
     * analysis on it.
     */
    protected fun setupCamera() {
        if (cameraSessionViewModel.isBusy) {
            cameraSessionViewModel.executor = Executors.newSingleThreadExecutor()
            val previewViewNonNull = previewView
            if (previewViewNonNull == null) {
                handleCameraError(null)
            } else {
                previewViewNonNull.post(object : Runnable { /// sometimes display is null, so we need to post it
                    override fun run() {
                        bindCameraWhenDisplayReady()
                    }
                })
            }
        }
    }

    /**
     * Returns early without camera permission. The byte source is chosen on every tick rather than
     * once, so after a fallback to Fotoapparat the loop reads from frameProcessor. Every caller
     * clears recordingHandler first, so at most one loop is queued.
     */
    private fun scheduleFrameProcessing() {
        if (!permissionsDelegateUtil.isPermissionGranted()) {
            return
        }
        // Throws if identificationFlowStore is null; the loop is only posted when it reports
        // record identification.
        val isRecordingEnabled = gallazaMainViewModel.identificationFlowStore!!.isRecordIdentification()
        if (isRecordingEnabled) {
            recordingHandler.post(object : Runnable {
                override fun run() {
                    if (cameraSessionViewModel.isBusy) {
                        frameAnalyzer?.requestBytes { bytes: ByteArray, _: Int ->
                            cameraCroppingViewModel.uploadPhotoBytes(bytes)
                        }
                    } else {
                        frameProcessor.requestBytes { bytes: ByteArray, _: Int, _: String ->
                            cameraCroppingViewModel.uploadPhotoBytes(bytes)
                        }
                    }
                    // Re-posts itself every 250 ms until recordingHandler is cleared, either by
                    // onCameraStopped, by onCameraReady or 2 s after a photo in
                    // clearPendingCallbacks.
                    recordingHandler.postDelayed(this, 250L)
                }
            })
        }
        // The face detection use case is reset whether or not the loop was started.
        gallazaMainViewModel.faceDetectionUseCase.reset()
    }

    /**
     * Requests one bitmap from frameProcessor only once a Fotoapparat instance has been built;
     * otherwise nothing is captured.
     */
    protected fun startFrameProcessor() {
        if (fotoapparat != null) {
            frameProcessor.requestBitmap { bitmap: Bitmap, rotation: Int, _: String ->
                onFotoapparatPhotoTaken(bitmap, rotation)
            }
        }
    }


    /**
     * Hides and empties the preview view and drops the CameraX preview and analysis references.
     */
    protected fun releaseCamera() {
        previewView?.visibility = View.GONE
        preview = null
        previewView?.removeAllViews()
        previewView?.removeAllViewsInLayout()
        previewView = null
        imageAnalysis = null
        // The executor is shut down but left in cameraSessionViewModel, so setupCamera must
        // replace it before CameraX is bound again.
        cameraSessionViewModel.executor?.shutdown()
    }

    /**
     * Runs from the Runnable posted in setupCamera; bindCamera needs the display for metrics and
     * rotation, so a display that is still missing is logged and sends the session to the
     * Fotoapparat fallback.
     */
    private fun bindCameraWhenDisplayReady() {
        val hasDisplay = previewView?.display != null
        if (hasDisplay) {
            bindCamera()
        } else {
            logger?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "camerax_face_error_view_finder_display_null",
                gallazaMainViewModel.gallazaSettings.authToken
            )
            handleCameraError(null)
        }
    }

    /**
     * On true, cancels any pending stop and the current loop, starts a new upload loop and shows
     * the navigation buttons; null and false do nothing.
     */
    private fun onCameraStopped(cameraStopped: Boolean?) {
        if (cameraStopped != null && cameraStopped) {
            resetHandler.removeCallbacksAndMessages(null)
            recordingHandler.removeCallbacksAndMessages(null)
            scheduleFrameProcessing()
            instructionView.showNavigationButtons()
        }
    }

    /**
     * On true, first asks the upload use case to upload for the current step's name, then restarts
     * the upload loop as onCameraStopped does and returns the instructions to their first page.
     */
    private fun onCameraReady(isCameraReady: Boolean?) {
        if (isCameraReady != null && isCameraReady) {
            gallazaMainViewModel.documentUploadUseCase?.upload(currentStep.name)
            resetHandler.removeCallbacksAndMessages(null)
            recordingHandler.removeCallbacksAndMessages(null)
            scheduleFrameProcessing()
            instructionView.resetToFirstPage()
        }
    }

    private fun updateImageVisibility(isIncorrectState: Boolean?) {
        if (isIncorrectState != null) {
            imageView.visibility = if (isIncorrectState) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * WITH_FRAMES takes the next analysed frame from frameAnalyzer; WITH_PICTURE shoots a full
     * still into the cache file face.jpg; any other type captures nothing.
     */
    private fun handlePhotoType(photoTakingType: CameraXPhotoTakingType) {
        when (photoTakingType) {
            CameraXPhotoTakingType.WITH_FRAMES -> {
                frameAnalyzer?.requestBitmap { bitmap: Bitmap, rotation: Int ->
                    onFrameTaken(bitmap, rotation)
                }
            }

            CameraXPhotoTakingType.WITH_PICTURE -> {
                cameraCroppingViewModel.showIdleState()
                // A fixed file name means each capture overwrites the previous one; the file is
                // deleted once the photo has been decoded.
                val photoFile = File(requireContext().cacheDir, "face.jpg")
                val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
                imageCapture?.takePicture(outputOptions, cameraExecutor,
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onError(exception: ImageCaptureException) {
                            logger?.logEvent(
                                GallazaLoggingTypeEnum.CAMERALOG.tag,
                                "capturex_face_error_$exception",
                                gallazaMainViewModel.gallazaSettings.authToken
                            )
                            // On failure no photo is forwarded, so onPhotoTaken and its 2 s loop
                            // stop are not reached.
                            cameraCroppingViewModel.showSuccessState()
                        }

                        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                            logger?.logEvent(
                                GallazaLoggingTypeEnum.CAMERALOG.tag,
                                "capturex_face_taken",
                                gallazaMainViewModel.gallazaSettings.authToken
                            )
                            // Falls back to the file's own Uri when CameraX reports none; the EXIF
                            // reader below needs the Uri's path.
                            val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                            val bitmap = MediaStore.Images.Media.getBitmap(
                                requireContext().contentResolver, savedUri
                            )
                            // The orientation tag, NORMAL when absent, is turned into degrees and
                            // sent with the bitmap so later stages know its rotation.
                            val exif = ExifInterface(savedUri.path!!)
                            val rotation = ExifOrientation.toRotationDegrees(
                                exif.getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL
                                )
                            )
                            // The decoded full-size bitmap goes through FrameDetector.scaleBitmap
                            // with 960 and 640 before it is forwarded.
                            val resizedBitmap = FrameDetector.scaleBitmap(bitmap, 960, 640)
                            onPhotoTaken(
                                BitmapPhoto(resizedBitmap, rotation),
                                CameraLibraryEnum.CameraXLibrary(CameraXPhotoTakingType.WITH_PICTURE)
                            )
                            if (photoFile.exists()) {
                                photoFile.delete()
                            }
                        }
                    })
            }

            else -> {}
        }
    }

    /**
     * Forwards an analysed CameraX frame tagged WITH_FRAMES, so later stages know which capture
     * path produced it.
     */
    private fun onFrameTaken(bitmap: Bitmap, rotation: Int) {
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "framex_face_taken",
            gallazaMainViewModel.gallazaSettings.authToken
        )
        onPhotoTaken(
            BitmapPhoto(bitmap, rotation),
            CameraLibraryEnum.CameraXLibrary(CameraXPhotoTakingType.WITH_FRAMES)
        )
    }

    private fun onFotoapparatPhotoTaken(bitmap: Bitmap, rotation: Int) {
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "fotoapprat_face_taken",
            gallazaMainViewModel.gallazaSettings.authToken
        )
        // The Fotoapparat view's current size replaces any size set by bindCamera; cameraView must
        // be non-null here.
        cameraPreviewSize = ViewSize(cameraView!!.width, cameraView!!.height)
        onPhotoTaken(
            BitmapPhoto(bitmap, rotation),
            CameraLibraryEnum.FotoapparatLibrary,
        )
    }

    /**
     * Forwards on the UI thread because this can be called from the capture executor, and posts a
     * stop of the upload loop 2 s later on resetHandler.
     */
    protected fun onPhotoTaken(
        bitmapPhoto: BitmapPhoto,
        cameraLibraryEnum: CameraLibraryEnum,
    ) {
        activity?.runOnUiThread { sendPhotoToBackend(bitmapPhoto, cameraLibraryEnum) }
        resetHandler.postDelayed({ clearPendingCallbacks() }, 2000L)
    }

    private fun sendPhotoToBackend(
        bitmapPhoto: BitmapPhoto,
        cameraLibraryEnum: CameraLibraryEnum,
    ) {
        // The photo is dropped without notice unless the activity, cameraView and a current
        // document all exist; cameraView is required on the CameraX path too.
        if (activity != null && cameraView != null && gallazaMainViewModel.currentDocumentStore.currentDocument != null) {
            // Photo, view size and backend are stored before either branch runs.
            gallazaMainViewModel.cameraUiParametersStore.onPhotoCaptured(bitmapPhoto)
            gallazaMainViewModel.cameraUiParametersStore.onViewSizeChanged(cameraPreviewSize)
            gallazaMainViewModel.cameraUiParametersStore.onCameraLibrarySelected(cameraLibraryEnum)
            val isLivenessEnabled =
                gallazaMainViewModel.identificationFlowStore != null && gallazaMainViewModel.identificationFlowStore!!.isZoomLiveliness()
            // With liveness enabled, the photo is not processed and an GallazaError is passed on
            // instead.
            if (isLivenessEnabled) {
                gallazaMainViewModel.clearGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            ErrorMessages.livenessSdkNotIntegrated, "Liveness SDK module not integrated in the app module. Check documentation for integrating liveness SDK"
                        ),
                        true,
                        1200
                    )
                )
            } else {
                // The photo goes to cropping as a FACE photo with the preview size and backend;
                // only this branch then sets the camera flag to true.
                cameraCroppingViewModel.processPhoto(
                    bitmapPhoto, cameraPreviewSize, PhotoToCroppingType.FACE, false,
                    cameraLibraryEnum = cameraLibraryEnum
                )
                gallazaMainViewModel.setCameraFlag(true)
            }
        }
    }

    /**
     * Stops the upload loop; posted on resetHandler 2 s after each forwarded photo.
     */
    private fun clearPendingCallbacks() {
        recordingHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Must run on the main thread with previewView attached to a display, which
     * bindCameraWhenDisplayReady checks. Aspect ratio and rotation come from the display and the
     * preview size from the view; binding then waits for the camera provider on the main executor.
     */
    protected fun bindCamera() {
        val metrics = DisplayMetrics().also { previewView!!.display.getMetrics(it) }
        val screenAspectRatio = cameraSessionViewModel.pickAspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = previewView!!.display.rotation
        cameraPreviewSize = ViewSize(previewView!!.width, previewView!!.height)
        // Fixed portrait target of 1080 by 1920 passed to the preview and analysis builders.
        val resolution = Size(1080, 1920)
        // Converts the Int lensFacing property to a CameraSelector.
        val cameraSelector = CameraConfigs.buildCameraSelector(lensFacing)
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            { bindCameraProvider(cameraProviderFuture, resolution, screenAspectRatio, rotation, cameraSelector) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun bindCameraProvider(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        resolution: Size,
        screenAspectRatio: Int,
        rotation: Int,
        cameraSelector: CameraSelector
    ) {
        // The listener only fires once the future has completed, so get() returns at once instead
        // of blocking the main thread.
        val cameraProvider = cameraProviderFuture.get()
        try {
            preview = CameraConfigs.buildPreview(resolution, screenAspectRatio, rotation)
            preview!!.setSurfaceProvider(previewView?.surfaceProvider)
            val executor = cameraSessionViewModel.executor
            if (executor != null) {
                // The analyzer gets this fragment as its listener, so frames reach onImage on the
                // executor created by setupCamera.
                frameAnalyzer = DetectionAnalyzer(
                    requireContext(), this,
                    gallazaMainViewModel.identificationFlowStore
                )
                imageAnalysis =
                    CameraConfigs.buildImageAnalysis(resolution, screenAspectRatio, rotation)
                        .also {
                            it.setAnalyzer(
                                executor,
                                frameAnalyzer!!
                            )
                        }
                imageCapture = CameraConfigs.buildImageCapture(screenAspectRatio, rotation)
                // Unbinding first leaves exactly these three use cases bound, tied to the
                // fragment's own lifecycle rather than its view's.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageAnalysis,
                    imageCapture
                )
                onCameraBound(camera)
            } else {
                // A missing executor is handled like a bind failure.
                handleCameraError(cameraProvider)
            }
        } catch (e: Exception) {
            handleCameraError(cameraProvider)
        } catch (e: Throwable) {
            handleCameraError(cameraProvider)
        }
    }

    /**
     * Each CameraX failure ends here. Clearing the flag must come before buildFotoapparat, which
     * returns early while it is set; afterwards setupCamera does nothing, resumeCamera uses
     * Fotoapparat and the upload loop reads from frameProcessor. The provider is null when no
     * binding was attempted.
     */
    private fun handleCameraError(cameraProvider: ProcessCameraProvider?) {
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "camerax_face_error",
            gallazaMainViewModel.gallazaSettings.authToken
        )
        cameraSessionViewModel.isBusy = false
        cameraProvider?.unbindAll()
        releaseCamera()
        buildFotoapparat(true)
    }

    protected fun onCameraBound(camera: Camera?) {
    }

    /**
     * Returns at once while the CameraX path is selected. Otherwise, when the fragment is attached
     * and cameraView exists, shows cameraView and builds a Fotoapparat that feeds frameProcessor
     * and reports errors to errorCallback; with retryAfterDelay it is started 100 ms and again 200
     * ms later, else starting is left to scheduleDelayedStarts.
     */
    protected fun buildFotoapparat(retryAfterDelay: Boolean = false) {
        if (cameraSessionViewModel.isBusy) {
            return
        }
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "fotoapparat_face_enabled",
            gallazaMainViewModel.gallazaSettings.authToken
        )
        val activity = activity
        if (isAdded && activity != null && cameraView != null) {
            cameraView!!.visibility = View.VISIBLE
            fotoapparat = FotoapparatFactory.buildFotoapparat(
                activity,
                cameraView!!,
                frameProcessor,
                errorCallback
            )
                .build()
            if (retryAfterDelay) {
                Handler(Looper.getMainLooper()).postDelayed({ startFotoapparat() }, 100)
                Handler(Looper.getMainLooper()).postDelayed({ restartFotoapparat() }, 200)
            }
        }
    }

    /**
     * Runs on the analyzer executor for each frame, passing the frame, cameraPreviewSize and
     * backImage to the use case; the result is posted to the main looper so onFaceDetected, empty
     * here, can touch views.
     */
    override fun onImage(image: ImageProxy) {
        gallazaMainViewModel.faceDetectionUseCase.analyze(
            image,
            cameraPreviewSize,
            backImage
        ) { result: FaceDetectionResultModel ->
            Handler(Looper.getMainLooper()).post { onFaceDetected(result) }
        }
    }

    open fun onFaceDetected(result: FaceDetectionResultModel) {
    }

    /**
     * The logger is set up from the main view model before the later lifecycle callbacks log
     * through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLogger(gallazaMainViewModel.nfcLogger)
        EventLogger.onStart("onFaceSessionOnCreate")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Once the permission result is handled, keep-awake is switched off and camera setup plus
        // the delayed starts run, as onResume would with permission.
        handleResultResponse(permissionsDelegateUtil.handlePermissionResult(requestCode, permissions, grantResults),
            object : PermissionCallback {
                override fun onPermissionResult() {

                    (activity as GallazaMainActivity).setKeepAwake(false)
                    setupCamera()
                    scheduleDelayedStarts()
                }
            }
        )
    }

    public override fun onResume() {
        super.onResume()
        instructionView.refreshNavigation()
        // Without permission nothing starts here; onRequestPermissionsResult starts the camera
        // once permission is handled.
        if (isCameraPermissionGranted) {
            scheduleDelayedStarts()
        }
        logger?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onResume - " + Step.FACE.name,
            gallazaMainViewModel.gallazaSettings.authToken
        )
        EventLogger.onStart("onResumeFaceCameraSessionFragment")
    }

    public override fun onPause() {
        // The upload loop starts again from scheduleDelayedStarts in onResume.
        recordingHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * Runs once, just before the oval is first drawn, when its size is known: the cropping
     * placeholder is laid out for the oval's aspect ratio.
     */
    protected fun ovalOnPreDraw(oval: View) {
        // The height check keeps a zero height before layout from producing an infinite ratio.
        if (oval.height > 0) adjustPreviewMargins(oval.width.toFloat() / oval.height)
    }

    /**
     * Centres imageView in its ConstraintLayout parent at the largest size with the given
     * width-to-height ratio, using the leftover space as equal margins. Example: parent 1080 by
     * 1920 with ratio 0.75 gives fittedWidth min(1080, 1440) = 1080 and fittedHeight 1440, so side
     * margins are 0 and top and bottom margins 240. Needs a laid-out parent and a ratio above
     * zero.
     */
    protected fun adjustPreviewMargins(adjustDimensionOnAspectRatio: Float) {

        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
        val parent = imageView.parent as ConstraintLayout
        val fittedWidth = minOf(parent.width.toFloat(), parent.height * adjustDimensionOnAspectRatio)
        val fittedHeight = fittedWidth / adjustDimensionOnAspectRatio
        val widthImage = ((parent.width - fittedWidth) / 2).toInt()
        val heightImage = ((parent.height - fittedHeight) / 2).toInt()
        params.setMargins(widthImage, heightImage, widthImage, heightImage)
        imageView.layoutParams = params
    }

    private fun startFotoapparat() {
        fotoapparat?.start()
    }

    private fun restartFotoapparat() {
        fotoapparat?.start()
    }

    /**
     * Runs 100 ms after scheduleDelayedStarts: starts Fotoapparat if built, then replaces any
     * queued upload loop with a fresh one.
     */
    private fun resumeFrameLoop() {
        fotoapparat?.start()
        recordingHandler.removeCallbacksAndMessages(null)
        scheduleFrameProcessing()
    }

    private fun startFotoapparatDelayed() {
        fotoapparat?.start()
    }

    /**
     * Returns without permission. Takes a photo by the current backend, then stops the face
     * detection use case whichever path ran.
     */
    protected fun resumeCamera() {
        if (!permissionsDelegateUtil.isPermissionGranted()) {
            return
        }
        if (cameraSessionViewModel.isBusy) {
            handlePhotoType(cameraSessionViewModel.photoTakingType)
        } else {
            startFrameProcessor()
        }
        gallazaMainViewModel.faceDetectionUseCase.stop()
    }
}
