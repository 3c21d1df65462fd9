/*
 * Runs the document-photo camera screen with two backends: CameraX, used while
 * cameraViewModel.isBusy is true, and a Fotoapparat fallback that handleCameraError switches to by
 * clearing that flag and calling setupCamera. CameraX starts through startCameraIfReady,
 * checkViewFinderDisplay, startCamera and bindCamera, which binds preview, frame analysis and
 * still capture together. Fotoapparat is built by setupFotoapparat around the shared
 * frameProcessor. While a photo step is active, a self-reposting runnable on delayedHandler
 * uploads frame bytes every 250 ms, and clearing that handler stops it. A captured photo goes
 * through deliverPhoto to croppingViewModel.processPhoto, and layout code turns the preview
 * rectangle into symmetric margins and crop bounds for croppingViewModel.
 */
package app.document.camera

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.google.common.util.concurrent.ListenableFuture
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.ui.customviews.CustomViewHolder
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.camera.CameraParameters
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.continuousFocusVideo
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import app.ui.GallazaCameraFragment
import app.geometry.DimensionUtils
import app.geometry.PreviewRectCalculator
import app.geometry.ViewSize
import app.geometry2.InsetRectFactory
import app.cropping.RectangleCoordinates
import app.instruction2.CameraInstructionsController
import permission.PermissionCallback
import app.photo.CameraLibrary
import camera2.CameraConfigs
import camera2.FotoapparatFactory
import app.photo.PhotoAnalyzer
import app.photo.PhotoFrameProcessor
import app.events.EventLogger
import app.view.onNextGlobalLayout
import app.image.ExifOrientation

/**
 * Subclasses reach the camera state through the protected getters and setters below; both backends
 * read and write the same fields, so a value set by one path, such as cameraPreviewSize, is what a
 * later crop call sees.
 */
open class DocumentCameraFragment : GallazaCameraFragment() {

    /**
     * Still-capture use case set in bindCamera; handlePhotoTaken returns without capturing while
     * it is null, that is, before a successful CameraX bind.
     */
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    /**
     * Created on each bind in bindCamera and attached to imageAnalysis; the upload loop and the
     * WITH_FRAMES capture both read frames from it, and neither gets a frame while it is null.
     */
    private var frameAnalyzer: PhotoAnalyzer? = null
    /**
     * Copied from the bound camera in bindCamera, so it stays null until a bind succeeds.
     */
    @JvmField protected var cameraControl: CameraControl? = null
    @JvmField protected var visibilityListener: VisibilityListener? = null
    // Built on first use, once the fragment is attached: the upload loop and the Fotoapparat
    // fallback share this one processor.
    protected val frameProcessor: PhotoFrameProcessor by lazy { PhotoFrameProcessor(requireActivity()) }

    /**
     * Must be assigned before onResume, showInstructions or the observers in observeViewModel run,
     * since each calls it and reading a lateinit before assignment throws.
     */
    protected lateinit var instructionView: CameraInstructionsController
    /**
     * These three flags are only stored and read back through their accessors here.
     */
    private var rectangleShown = false
    private var torchEnabled = false
    private var livePreview = false
    /**
     * The last crop bounds computed in updateCropLayout, which also pushes them into
     * croppingViewModel.
     */
    private var cropBottom = 0
    private var cropTop = 0
    private var cropRight = 0
    private var cropLeft = 0
    @JvmField protected var contentView: View? = null
    @JvmField protected var cameraView: CameraView? = null
    @JvmField protected var fotoapparat: Fotoapparat? = null
    @JvmField protected var focusView: FocusView? = null
    @JvmField protected var cameraContainer: RelativeLayout? = null
    @JvmField protected var hintText: TextView? = null
    protected lateinit var imageView: ImageView
    protected lateinit var backImageDefault: ImageView
    protected lateinit var backTextViewDefault: TextView
    @JvmField protected var flashIcon: ImageView? = null
    @JvmField protected var helpIcon: ImageView? = null
    /**
     * Size of the visible preview in pixels, taken from previewView in startCamera or from
     * cameraView in onFotoapparatCaptured; postPhotoToCrop reads it, so one of those must run
     * first or the lateinit read throws.
     */
    private lateinit var cameraPreviewSize: ViewSize
    private var preview: Preview? = null
    @JvmField protected var previewView: PreviewView? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * There are three separate main-thread handlers because removeCallbacksAndMessages(null) on
     * one must not cancel the others. delayedHandler carries the upload loop, focusResetHandler
     * the focus reset, and delayedCancelHandler the delayed cancel.
     */
    private val focusResetHandler = Handler(Looper.getMainLooper())
    @JvmField protected val delayedHandler = Handler(Looper.getMainLooper())
    private val delayedCancelHandler = Handler(Looper.getMainLooper())
    /**
     * Runs the ImageCapture saved and error callbacks off the main thread, which is why
     * deliverPhoto moves to the UI thread; it is shut down in onDestroy.
     */
    private var executor: Executor = Executors.newSingleThreadExecutor()
    private val cropCalculator = InsetRectFactory()
    /**
     * Gate for manual focus on the Fotoapparat path: onFocusClicked clears it, and it is set again
     * when no parameters arrive, when focus is already auto, or when applyContinuousFocus
     * finishes.
     */
    private var touchEnabled = AtomicBoolean(true)
    /**
     * Replaced by setAspectRatio; a value of -1.0 makes the next layout pass skip the crop-margin
     * update.
     */
    private var aspectRatio = 1.436781644821167
    /**
     * Read by startCamera when it builds the selector, so a change takes effect on the next
     * CameraX start.
     */
    @JvmField protected var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Chooses DOCUMENT_RECTANGLE or DOCUMENT_NO_RECTANGLE in postPhotoToCrop.
     */
    private var useRectangle = true
    /**
     * Converted with DimensionUtils.dp and passed to InsetRectFactory as the last argument when
     * the crop rectangle is built.
     */
    @JvmField protected var scaleMode = 5

    /**
     * Passed to Fotoapparat when it is built. On a camera error it sets the main view model's
     * boolean status when isEnabled holds, otherwise it runs the host's default back action; if
     * the host is not a GallazaMainActivity, the safe cast yields null and nothing happens.
     */
    private val errorHandler: (CameraException) -> Unit = { error: CameraException ->
        if (gallazaMainViewModel.isEnabled) {
            gallazaMainViewModel.setBooleanStatus(true)
        } else {
            val main: GallazaMainActivity? = activity as? GallazaMainActivity
            main?.defaultBackActionHandler?.handleBackAction()
        }
    }

    // Restores continuous focus some time after a manual auto-focus tap
    private var focusResetTask: Runnable? = Runnable { applyContinuousFocus(this@DocumentCameraFragment) }

    /**
     * Called from startCamera; if previewView is null at that point, no listener is set.
     */
    private fun setPreviewTouchListener() {
        previewView?.setOnTouchListener { v, event -> onPreviewTouch(v, event) }
    }

    /**
     * Installed by setupCamera after the Fotoapparat views are made visible.
     */
    private fun setFocusTouchListener() {
        focusView?.setOnTouchListener { v, event -> onFocusTouch(this, v, event) }
    }

    /**
     * Posts the upload loop onto delayedHandler. Returns without posting when there is no current
     * step, no camera permission or the step is not a photo step. Every shown caller clears
     * delayedHandler first, so only one loop reposts at a time, and the loop ends only when
     * delayedHandler is cleared, for example by cancelPendingCallbacks two seconds after a photo
     * is delivered.
     */
    private fun startPeriodicCapture() {
        if (gallazaMainViewModel.currentStepState == null) {
            return
        }
        if (!isCameraPermissionGranted) {
            return
        }
        val step = gallazaMainViewModel.currentStepState!!
        if (step.isPhotoStep) {
            delayedHandler.post(object : Runnable {
                override fun run() {
                    // isBusy marks the CameraX path, so frames come from frameAnalyzer; otherwise
                    // they come from the Fotoapparat frameProcessor. In CameraX mode with no
                    // analyzer yet, the tick uploads nothing but the loop still reposts.
                    if (cameraViewModel.isBusy) {
                        val analyzer = getFrameAnalyzer()
                        if (analyzer != null) {
                            analyzer.requestBytes { bs, _ -> croppingViewModel.uploadPhotoBytes(bs) }
                        }
                    } else {
                        frameProcessor.requestBytes(object : PhotoFrameProcessor.ByteResultListener {
                            override fun onBytes(bytes: ByteArray, orientation: Int, tag: String) {

                                croppingViewModel.uploadPhotoBytes(bytes)
                            }
                        })
                    }
                    // Reposting this same runnable every 250 ms keeps the loop alive until
                    // removeCallbacksAndMessages(null) is called on delayedHandler.
                    getDelayedHandler().postDelayed(this, 250L)
                }
            })
        }
    }

    /**
     * Does nothing while Fotoapparat has not been built.
     */
    private fun startPreview() {
        fotoapparat?.start()
    }

    /**
     * Waits 100 ms on the inherited mainHandler, which is a separate handler from the three named
     * ones, so clearing those does not cancel this restart.
     */
    private fun restartCameraDelayed() {
        mainHandler.postDelayed({ startCameraSession(this@DocumentCameraFragment) }, 100L)
    }

    /**
     * Fotoapparat branch of resumeCapture: asks frameProcessor for one bitmap and passes it to
     * onFotoapparatCaptured. Does nothing when fotoapparat has not been built.
     */
    private fun attachFrameProcessor() {
        if (fotoapparat != null) {
            frameProcessor.requestBitmap { bitmap: Bitmap, orientation: Int, tag: String ->
                onFotoapparatCaptured(this@DocumentCameraFragment, bitmap, orientation, tag)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When handleResultResponse invokes the callback, CameraX is started if isBusy holds, and
        // 100 ms later Fotoapparat and the upload loop are restarted.
        handleResultResponse(
            permissionsDelegateUtil.handlePermissionResult(requestCode, permissions, grantResults),
            object : PermissionCallback {
                override fun onPermissionResult() {

                    (activity as GallazaMainActivity).setKeepAwake(false)
                    startCameraIfReady()
                    restartCameraDelayed()
                }
            }
        )
    }

    /**
     * Restarts the camera session on every resume while permission is held, so coming back to the
     * screen restarts Fotoapparat and the upload loop after 100 ms.
     */
    override fun onResume() {
        super.onResume()
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onResume - " + getCurrentStep().name,
            gallazaMainViewModel.gallazaSettings.authToken, null
        )
        instructionView.refreshNavigation()
        EventLogger.onEvent("onResumeDocumentCameraSession")
        if (isCameraPermissionGranted) {
            restartCameraDelayed()
        }
    }

    /**
     * Shuts down only the fragment's capture executor; cameraViewModel.executor is shut down in
     * releaseCamera.
     */
    override fun onDestroy() {
        (executor as? ExecutorService)?.shutdown()
        super.onDestroy()
    }

    /**
     * Precondition: previewView is non-null and has a display, which checkViewFinderDisplay checks
     * before calling. Aspect ratio, rotation and preview size are read now on the main thread and
     * captured by the provider listener, which runs bindCamera on the main executor once
     * ProcessCameraProvider is ready.
     */
    protected fun startCamera() {
        val metrics = DisplayMetrics()
        previewView!!.display.getMetrics(metrics)
        val screenAspectRatio: Int =
            cameraViewModel.pickAspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = previewView!!.display.rotation
        // Recorded for postPhotoToCrop; a 1080 by 2160 preview view gives ViewSize(1080, 2160),
        // whatever resolution the camera delivers.
        cameraPreviewSize = ViewSize(previewView!!.width, previewView!!.height)
        // Target resolution for the preview and analysis builders; ImageCapture is built without
        // it.
        val hdSize = Size(1080, 1920)
        val selector = CameraConfigs.buildCameraSelector(lensFacing)

        val instance = ProcessCameraProvider.getInstance(requireContext())
        instance.addListener(
            { bindCamera(instance, this@DocumentCameraFragment, hdSize, screenAspectRatio, rotation, selector) },
            ContextCompat.getMainExecutor(requireContext())
        )
        setPreviewTouchListener()
    }

    /**
     * Tears down CameraX state after a failed bind. Because previewView becomes null, a later
     * startCameraIfReady falls straight through to handleCameraError. startCameraIfReady assigns a
     * fresh analysis executor before each CameraX start.
     */
    protected fun releaseCamera() {
        previewView?.visibility = View.GONE
        preview = null
        previewView?.removeAllViews()
        previewView?.removeAllViewsInLayout()
        previewView = null
        imageAnalysis = null
        camera = null
        cameraViewModel.executor?.shutdown()
    }

    protected fun getFocusResetHandler(): Handler = focusResetHandler
    protected fun getDelayedHandler(): Handler = delayedHandler
    protected fun getCamera(): Camera? = camera
    protected fun getCameraView(): CameraView? = cameraView
    protected fun getCameraControl(): CameraControl? = cameraControl
    protected fun isTorchEnabled(): Boolean = torchEnabled
    protected fun isLivePreview(): Boolean = livePreview
    protected fun getFrameAnalyzer(): PhotoAnalyzer? = frameAnalyzer
    /**
     * Returns the container's first child, or null when the container or its first child is
     * missing; updateCropMargins draws the crop rectangle into it when it is a CustomViewHolder.
     */
    protected fun getFirstChildView(): View? {
        val p = cameraContainer
        if (p != null) {
            if (p.getChildAt(0) != null) {
                return cameraContainer!!.getChildAt(0)
            }
        }
        return null
    }
    protected fun getCameraContainer(): RelativeLayout? = cameraContainer
    protected fun getHintText(): TextView? = hintText
    protected fun getFocusResetTask(): Runnable? = focusResetTask
    protected fun getFotoapparat(): Fotoapparat? = fotoapparat
    protected fun getHelpIcon(): ImageView? = helpIcon
    protected fun getLensFacing(): Int = lensFacing
    protected fun getVisibilityListener(): VisibilityListener? = visibilityListener
    protected fun getPreview(): Preview? = preview
    protected fun getAspectRatio(): Double = aspectRatio


    protected fun getContentView(): View? = contentView
    protected fun isRectangleShown(): Boolean = rectangleShown
    protected fun getDelayedCancelHandler(): Handler = delayedCancelHandler

    protected fun getFlashIcon(): ImageView? = flashIcon

    protected fun getPreviewView(): PreviewView? = previewView
    protected fun isUseRectangle(): Boolean = useRectangle

    /** Whether the current additional step takes a PDF, or a picture, from the device. */
    protected fun isPdfUploadEnabled(): Boolean = gallazaMainViewModel.currentStepState?.canUploadPDFAdditionalStep == true
    protected fun isImageUploadEnabled(): Boolean = gallazaMainViewModel.currentStepState?.canUploadPictureAdditionalStep == true
    /**
     * Uses the view lifecycle owner, so it must be called after the view exists, and the observers
     * stop with the view. documentRetakeLiveData drives onLivePreviewChanged and torchLiveData
     * drives onCaptureReady.
     */
    protected fun observeViewModel() {
        gallazaMainViewModel.documentRetakeLiveData.observe(getViewLifecycleOwner()) { onLivePreviewChanged(this, it) }
        gallazaMainViewModel.torchLiveData.observe(getViewLifecycleOwner()) { onCaptureReady(this, it) }
    }
    /**
     * CameraX entry point, taken only while isBusy holds. A fresh single-thread executor replaces
     * any shut down by releaseCamera, and the display check is posted to the view so it runs once
     * the view is attached; with no previewView the screen falls back to Fotoapparat at once.
     */
    protected fun startCameraIfReady() {
        if (cameraViewModel.isBusy) {
            cameraViewModel.executor = Executors.newSingleThreadExecutor()
            val view = previewView
            if (view == null) {
                handleCameraError(null)
            } else {
                view.post(Runnable { checkViewFinderDisplay(this@DocumentCameraFragment) })
            }
        }
    }
    /**
     * Takes a photo with the active backend: CameraX through handlePhotoTaken using the view
     * model's taking type, otherwise one Fotoapparat frame. Does nothing without camera
     * permission.
     */
    protected fun resumeCapture() {
        if (!isCameraPermissionGranted) {
            return
        }
        if (cameraViewModel.isBusy) {
            handlePhotoTaken(cameraViewModel.photoTakingType)
        } else {
            attachFrameProcessor()
        }
    }
    protected fun setScaleMode(mode: Int) {
        scaleMode = mode
    }
    protected fun setTorchEnabled(enabled: Boolean) {
        torchEnabled = enabled
    }
    protected fun setLivePreview(enabled: Boolean) {
        livePreview = enabled
    }
    protected fun setUseRectangle(enabled: Boolean) {
        useRectangle = enabled
    }
    protected fun setRectangleShown(enabled: Boolean) {
        rectangleShown = enabled
    }

    /**
     * Fotoapparat entry point; it returns at once while isBusy holds, so handleCameraError must
     * clear that flag before calling it. enabled decides whether the preview starts 100 ms after
     * the build.
     */
    protected fun setupCamera(enabled: Boolean) {
        if (cameraViewModel.isBusy) {
            return
        }
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "fotoapparat_doc_enabled",
            gallazaMainViewModel.gallazaSettings.authToken,
            null
        )
        focusView?.visibility = View.VISIBLE
        cameraView?.visibility = View.VISIBLE
        setupFotoapparat(enabled)
        focusView?.setOnClickListener { onFocusClicked(this, it) }
        setFocusTouchListener()
    }

    protected fun setContentView(view: View?) {
        contentView = view
    }
    protected fun setCameraView(view: CameraView?) {
        cameraView = view
    }
    protected fun setFotoapparat(value: Fotoapparat?) {
        fotoapparat = value
    }
    protected fun setPreview(value: Preview?) {
        preview = value
    }
    protected fun setPreviewView(view: PreviewView?) {
        previewView = view
    }
    protected fun setCamera(value: Camera?) {
        camera = value
    }
    protected fun setCameraControl(control: CameraControl?) {
        cameraControl = control
    }
    protected fun setVisibilityListener(listener: VisibilityListener?) {
        visibilityListener = listener
    }
    protected fun setFrameAnalyzer(analyzer: PhotoAnalyzer?) {
        frameAnalyzer = analyzer
    }
    protected fun setLensFacing(facing: Int) {
        lensFacing = facing
    }
    protected fun setHintText(view: TextView?) {
        hintText = view
    }
    protected fun setFlashIcon(view: ImageView?) {
        flashIcon = view
    }
    protected fun setHelpIcon(view: ImageView?) {
        helpIcon = view
    }
    protected fun setCameraContainer(view: RelativeLayout?) {
        cameraContainer = view
    }
    protected fun setFocusView(view: FocusView?) {
        focusView = view
    }
    /**
     * Stores the ratio and defers the margin math to the next global layout of contentView, when
     * its width and height are known; contentView must be set before this call. Example: a 1080 by
     * 1920 content view whose preview rectangle starts at left 54 and top 384 gives fractions 0.05
     * and 0.2.
     */
    protected fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio.toDouble()
        val view = contentView!!
        view.onNextGlobalLayout {
            // -1.0 acts as a skip value: no margins or crop bounds are updated.
            if (getAspectRatio() != -1.0) {
                val width = getContentView()!!.width
                val height = getContentView()!!.height
                val previewRect: RectF = PreviewRectCalculator.calculate(width, height, getAspectRatio())
                // Passed as fractions so updateCropMargins scales them to the size of imageView's
                // parent layout rather than to contentView.
                val leftFraction = (previewRect.left / width).toDouble()
                val topFraction = (previewRect.top / height).toDouble()
                updateCropMargins(leftFraction, topFraction)
            }
        }
    }

     /**
      * Shows the instruction view model's current photo list, or an empty list when it has no
      * value yet.
      */
     open fun showInstructions(values: IntArray? = null) {
        instructionView.showInstructions(instructionsViewModel.photoList.value ?: emptyList())
    }

    /**
     * CameraX capture. WITH_FRAMES takes the next analyzed frame, WITH_PICTURE first writes a full
     * still to cache; every other type, and a null analyzer or imageCapture, returns without a
     * photo.
     */
    private fun handlePhotoTaken(type: CameraXPhotoTakingType) {
        when (type) {
            CameraXPhotoTakingType.WITH_FRAMES -> {
                val analyzer = frameAnalyzer ?: return
                analyzer.requestBitmap { bitmap, orientation ->
                    onFrameCaptured(this, bitmap, orientation)
                }
            }
            CameraXPhotoTakingType.WITH_PICTURE -> {
                // Set before takePicture; the error path moves to the success state, while the
                // saved path leaves the state unchanged here.
                croppingViewModel.showIdleState()
                val cacheDir = requireContext().cacheDir
                // Every WITH_PICTURE capture reuses this one cache file, and it is deleted after
                // the photo is delivered.
                val file = File(cacheDir, "document.jpg")
                val options = ImageCapture.OutputFileOptions.Builder(file).build()
                val capture = imageCapture ?: return
                // The callbacks run on the fragment's single-thread executor, not on the main
                // thread.
                capture.takePicture(options, executor, object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        loggingHandler?.logEvent(
                            GallazaLoggingTypeEnum.CAMERALOG.tag, "capturex_doc_taken",
                            gallazaMainViewModel.gallazaSettings.authToken, null
                        )

                        var savedUri: Uri? = outputFileResults.savedUri
                        // When savedUri is null, the URI of the target file is used instead.
                        if (savedUri == null) {
                            savedUri = Uri.fromFile(file)
                        }

                        val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, savedUri)
                        // The EXIF reader needs a file path, so this relies on the URI being a
                        // file URI with a path.
                        val path = savedUri.getPath()!!
                        val exif = ExifInterface(path)
                        // A missing orientation tag reads as normal orientation.
                        val attributeInt = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
                        // The degrees travel with the unrotated bitmap inside the BitmapPhoto.
                        val orientation = ExifOrientation.toRotationDegrees(attributeInt)
                        val photo = BitmapPhoto(bitmap, orientation)

                        deliverPhoto(photo, CameraLibrary.CameraXLibrary(CameraXPhotoTakingType.WITH_PICTURE))
                        // The bitmap is already decoded and handed on, so the cache file is no
                        // longer needed.
                        if (file.exists()) {
                            file.delete()
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        loggingHandler?.logEvent(
                            GallazaLoggingTypeEnum.CAMERALOG.tag,
                            "capturex_doc_error_$exception",
                            gallazaMainViewModel.gallazaSettings.authToken, null
                        )
                        croppingViewModel.showSuccessState()
                    }
                })
            }
            else -> return
        }
    }

    /**
     * Wraps an analyzer frame with its orientation and delivers it tagged as a CameraX WITH_FRAMES
     * photo.
     */
    private fun onFrameCaptured(owner: DocumentCameraFragment, bitmap: Bitmap, orientation: Int) {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag, "framex_doc_taken",
            gallazaMainViewModel.gallazaSettings.authToken, null
        )
        val photo = BitmapPhoto(bitmap, orientation)
        deliverPhoto(photo, CameraLibrary.CameraXLibrary(CameraXPhotoTakingType.WITH_FRAMES))
    }

    /**
     * Refreshes cameraPreviewSize from cameraView before delivery, so the crop uses the
     * Fotoapparat view size; if cameraView is null, the photo is dropped.
     */
    private fun onFotoapparatCaptured(owner: DocumentCameraFragment, bitmap: Bitmap, orientation: Int, tag: String) {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag, "fotoapprat_doc_taken",
            gallazaMainViewModel.gallazaSettings.authToken, null
        )
        val photo = BitmapPhoto(bitmap, orientation)
        val view = cameraView ?: return
        cameraPreviewSize = ViewSize(view.width, view.height)
        deliverPhoto(photo, CameraLibrary.FotoapparatLibrary)
    }

    /**
     * May be called from the capture executor, so the crop step is moved to the UI thread and
     * skipped if the fragment is detached. In every case the upload loop is cancelled two seconds
     * later through delayedCancelHandler, unless onCaptureReady or onLivePreviewChanged clears
     * that handler first.
     */
    protected fun deliverPhoto(photo: BitmapPhoto, cameraLibraryEnum: CameraLibrary) {
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread { postPhotoToCrop(photo, cameraLibraryEnum) }
        }

        delayedCancelHandler.postDelayed({ cancelPendingCallbacks(this@DocumentCameraFragment) }, 2000L)
    }

    /**
     * Passes the photo on only while documentAnalyzationLiveData holds a value, otherwise the
     * photo is discarded; once processing starts it sets uploadContinueLiveData to true.
     */
    private fun postPhotoToCrop(photo: BitmapPhoto, cameraLibraryEnum: CameraLibrary) {
        if (activity != null && gallazaMainViewModel.documentAnalyzationLiveData.value != null) {
            val type = if (!isUseRectangle()) PhotoToCroppingType.DOCUMENT_NO_RECTANGLE else PhotoToCroppingType.DOCUMENT_RECTANGLE
            croppingViewModel.processPhoto(photo, cameraPreviewSize, type, false, getAspectRatio(), null, cameraLibraryEnum)
            gallazaMainViewModel.uploadContinueLiveData.value = true
        }
    }

    /**
     * Turns the fractions into pixel margins on imageView's ConstraintLayout parent. Example: a
     * 1080 by 1920 parent with fractions 0.05 and 0.2 gives horizontalMargin 54 and verticalMargin
     * 384. imageView must sit directly in a ConstraintLayout and carry
     * ConstraintLayout.LayoutParams, or these casts throw.
     */
    private fun updateCropMargins(leftFraction: Double, topFraction: Double) {
        val layoutParams = imageView.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        val params = layoutParams as ConstraintLayout.LayoutParams
        val parent = imageView.parent
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout")
        val layout = parent as ConstraintLayout
        val width = layout.width
        val height = layout.height
        val horizontalMargin = (layout.width * leftFraction).toInt()
        val verticalMargin = (layout.height * topFraction).toInt()
        // The margins are symmetric: horizontalMargin on both left and right, verticalMargin on
        // both top and bottom.
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        imageView.layoutParams = params
        val view = getFirstChildView() ?: return
        if (view is CustomViewHolder) {
            val rect = computeCropRect(width, height, horizontalMargin, verticalMargin)
            view.setValuesForRectangle(
                rect.rectangleLeft, rect.rectangleTop,
                rect.rectangleRight, rect.rectangleBottom
            )
            view.invalidate()
        }
        // Argument order matters: updateCropLayout takes the top margin first, then the left, then
        // height before width.
        updateCropLayout(verticalMargin, horizontalMargin, height, width)
    }

    /**
     * Builds the inset rectangle, stores it in croppingViewModel.rectangleCoordinates for the crop
     * step, and returns the value read back from the view model.
     */
    private fun computeCropRect(width: Int, height: Int, horizontalMargin: Int, verticalMargin: Int): RectangleCoordinates {
        val rect = cropCalculator.createInsetRect(width, height, horizontalMargin, verticalMargin, DimensionUtils.dp(scaleMode))
        croppingViewModel.rectangleCoordinates = rect
        return croppingViewModel.rectangleCoordinates
    }

    /**
     * Runs on the main executor after the provider future has completed, so get() returns without
     * waiting. Any throwable while building or binding, or a missing analysis executor, sends the
     * screen to the Fotoapparat fallback through handleCameraError.
     */
    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        owner: DocumentCameraFragment,
        resolution: Size,
        screenAspectRatio: Int,
        rotation: Int,
        cameraSelector: CameraSelector,
    ) {

        val provider = cameraProviderFuture.get()
        try {
            setPreview(CameraConfigs.buildPreview(resolution, screenAspectRatio, rotation))
            // With no previewView, the preview gets no surface provider.
            getPreview()!!.setSurfaceProvider(if (getPreviewView() != null) getPreviewView()!!.surfaceProvider else null)
            if (cameraViewModel.executor != null) {
                setFrameAnalyzer(PhotoAnalyzer(requireContext()))
                val analysis = CameraConfigs.buildImageAnalysis(resolution, screenAspectRatio, rotation)
                analysis.setAnalyzer(cameraViewModel.executor!!, getFrameAnalyzer()!!)
                imageAnalysis = analysis
                imageCapture = CameraConfigs.buildImageCapture(screenAspectRatio, rotation)

                // Unbinds earlier use cases so the preview, analysis and capture below are the
                // only ones bound.
                provider.unbindAll()

                // All three use cases are bound to the fragment's lifecycle in one call, so
                // CameraX starts and stops them together with it.
                setCamera(provider.bindToLifecycle(owner, cameraSelector, getPreview(), imageAnalysis, imageCapture))
                setCameraControl(getCamera()?.getCameraControl())
                val view = getFlashIcon()
                if (view != null) {
                    // The flash icon is shown only when the bound camera reports a flash unit.
                    var visibility = View.GONE
                    val camera = getCamera()
                    if (camera != null && camera.getCameraInfo() != null && camera.getCameraInfo()!!.hasFlashUnit()) {
                        visibility = View.VISIBLE
                    }
                    view.visibility = visibility
                }
            } else {
                handleCameraError(provider)
            }
        } catch (e: Throwable) {
            handleCameraError(provider)
        }
    }

    /**
     * Switches to Fotoapparat. isBusy is cleared first because setupCamera returns early while it
     * is set, then the CameraX use cases are unbound and released. provider is null when no
     * provider was obtained.
     */
    private fun handleCameraError(provider: ProcessCameraProvider?) {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "camerax_doc_error",
            gallazaMainViewModel.gallazaSettings.authToken, null
        )
        cameraViewModel.isBusy = false
        provider?.unbindAll()
        releaseCamera()
        setupCamera(true)
    }

    /**
     * Tap-to-focus for CameraX; actions other than down and up return false.
     */
    private fun onPreviewTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        var result = true
        // Returning true on ACTION_DOWN keeps the gesture so ACTION_UP arrives, and focusing happens
        // only on up.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                result = false
            } else {
                // Maps the touch from view pixels to a metering point scaled over the preview
                // view's width and height.
                val point = SurfaceOrientedMeteringPointFactory(
                    getPreviewView()!!.width.toFloat(),
                    getPreviewView()!!.height.toFloat()
                ).createPoint(event.x, event.y)
                // A CameraInfoUnavailableException leaves focus unchanged, and the tap still
                // counts as handled.
                try {
                    val cam = getCamera()
                    if (cam != null) {
                        val control = cam.getCameraControl()
                        if (control != null) {
                            // Auto-cancel is disabled, so focus stays on the tapped point until
                            // another focus action replaces it.
                            control.startFocusAndMetering(
                                FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                                    .apply { disableAutoCancel() }
                                    .build()
                            )
                        }
                    }
                } catch (e: CameraInfoUnavailableException) {
                }
            }
        }
        return result
    }

    /**
     * Builds Fotoapparat only when the fragment is added and both cameraView and focusView exist;
     * otherwise fotoapparat keeps its previous value. The delayed start uses a fresh main-thread
     * Handler, so clearing the three named handlers cannot cancel it.
     */
    private fun setupFotoapparat(enabled: Boolean) {
        val activity = getActivity()
        if (isAdded() && activity != null && focusView != null) {
            val cameraView = cameraView
            if (cameraView != null) {
                fotoapparat = FotoapparatFactory.build(activity, cameraView, focusView!!, frameProcessor, this.errorHandler)
                    .build()
                if (enabled) {
                    Handler(Looper.getMainLooper()).postDelayed({ startFotoapparat(this@DocumentCameraFragment) }, 100L)
                }
            }
        }
    }

    /**
     * One manual focus cycle: read the current parameters, switch to auto focus when another mode
     * is active, and schedule focusResetTask three seconds later to restore continuous focus and
     * reopen the gate.
     */
    private fun onFocusClicked(owner: DocumentCameraFragment, view: View) {
        // Further taps are ignored until touchEnabled is set back to true.
        if (!owner.touchEnabled.get() || owner.getFotoapparat() == null) return
        owner.touchEnabled.set(false)
        val pending = owner.getFotoapparat()!!.getCurrentParameters()
        pending.whenDone(object : WhenDoneListener<CameraParameters> {
            override fun whenDone(params: CameraParameters?) {
                // With no parameters, the gate reopens so the next tap can try again.
                if (params == null) {
                    owner.touchEnabled.set(true)
                    return
                }
                if (params.component2() != FocusMode.Auto && owner.getFotoapparat() != null) {
                    owner.getFotoapparat()!!.updateConfiguration(
                        UpdateConfiguration.builder()
                            .focusMode(firstAvailable(autoFocus()))
                            .build()
                    )
                    if (owner.getFocusResetTask() != null) {
                        owner.getFocusResetHandler().postDelayed(owner.getFocusResetTask()!!, 3000L)
                    }
                } else {
                    owner.touchEnabled.set(true)
                }
            }
        })
    }

    // Consumes touches on the focus view while a manual focus is in progress
    private fun onFocusTouch(owner: DocumentCameraFragment, view: View, event: MotionEvent): Boolean {
        return if (owner.touchEnabled.get()) {
            event.action
            false
        } else {
            true
        }
    }

    /**
     * Driven by torchLiveData, and only a true value acts. It deletes the step's background photo,
     * clears both any pending cancel and any running upload loop, starts a fresh loop, then shows
     * instructions and starts text tracking.
     */
    private fun onCaptureReady(owner: DocumentCameraFragment, ready: Boolean?) {
        if (ready != null && ready) {
            owner.gallazaMainViewModel.backgroundPhotosHolder?.deleteFile(owner.currentStep.name)

            // Clearing delayedCancelHandler first keeps a cancel scheduled by an earlier
            // deliverPhoto from stopping the new loop.
            owner.getDelayedCancelHandler().removeCallbacksAndMessages(null)
            owner.getDelayedHandler().removeCallbacksAndMessages(null)
            owner.startPeriodicCapture()
            owner.showInstructions()
            owner.instructionView.startTextTracking()
        }
    }

    /**
     * Driven by documentRetakeLiveData. On true it restarts the upload loop as onCaptureReady
     * does, but returns the instructions to their first page instead of showing them.
     */
    protected fun onLivePreviewChanged(owner: DocumentCameraFragment, live: Boolean?) {
        if (live != null && live) {
            owner.getDelayedCancelHandler().removeCallbacksAndMessages(null)
            owner.getDelayedHandler().removeCallbacksAndMessages(null)
            owner.startPeriodicCapture()
            owner.instructionView.resetToFirstPage()
        }
    }

    private fun startFotoapparat(owner: DocumentCameraFragment) {
        owner.startPreview()
    }

    /**
     * Run by focusResetTask three seconds after a manual focus. Switches to the first supported
     * continuous mode unless one is already active, then reopens touchEnabled; when the parameters
     * arrive null, the gate stays closed.
     */
    private fun applyContinuousFocus(owner: DocumentCameraFragment) {
        val fotoapparat = owner.getFotoapparat() ?: return
        val pending = fotoapparat.getCurrentParameters() ?: return
        pending.whenAvailable { params: CameraParameters? ->
            if (params != null) {
                if ((params.focusMode != FocusMode.ContinuousFocusPicture &&
                            params.focusMode != FocusMode.ContinuousFocusVideo) && owner.getFotoapparat() != null
                ) {
                    owner.getFotoapparat()!!.updateConfiguration(
                        UpdateConfiguration.builder()
                            .focusMode(
                                firstAvailable(
                                    continuousFocusPicture(),
                                    continuousFocusVideo()
                                )
                            )
                            .build()
                    )
                }
                owner.touchEnabled.set(true)
            }
        }
    }

    /**
     * Guards startCamera, which reads previewView's display: a missing view or display is logged
     * and the screen falls back to Fotoapparat.
     */
    private fun checkViewFinderDisplay(owner: DocumentCameraFragment) {
        val view = owner.getPreviewView()
        if (view == null || view.display == null) {
            owner.loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag, "camerax_document_error_view_finder_display_null",
                owner.gallazaMainViewModel.gallazaSettings.authToken, null
            )
            owner.handleCameraError(null)
        } else {
            owner.startCamera()
        }
    }

    /**
     * Stops the upload loop; deliverPhoto posts this two seconds after a photo.
     */
    private fun cancelPendingCallbacks(owner: DocumentCameraFragment) {
        owner.getDelayedHandler().removeCallbacksAndMessages(null)
    }

    /**
     * Starts Fotoapparat if it is built, then replaces any running upload loop with a new one;
     * when fotoapparat is null, only the loop restarts.
     */
    private fun startCameraSession(owner: DocumentCameraFragment) {
        owner.getFotoapparat()?.start()
        owner.getDelayedHandler().removeCallbacksAndMessages(null)
        owner.startPeriodicCapture()
    }

    private fun updateCropLayout(topMargin: Int, leftMargin: Int, height: Int, width: Int) {
        // With top 200, left 100, height 1600 and width 1080 this gives cropTop 100, cropBottom
        // 1600 - 400 + 200 = 1400, cropRight 1080 and cropLeft 0.
        cropTop = topMargin - leftMargin
        cropBottom = (height - (topMargin * 2)) + (leftMargin * 2)
        cropRight = width
        cropLeft = 0
        croppingViewModel.setCropLeft(cropLeft.toFloat())
        croppingViewModel.setCropTop(cropTop.toFloat())
        croppingViewModel.setCropRight(cropRight.toFloat())
        croppingViewModel.setCropBottom(cropBottom.toFloat())
    }

    /**
     * Stored and returned by the visibilityListener accessors.
     */
    interface VisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    /** The host's answers when the camera step cannot go on: liveness again or the photo steps skipped. */
    interface ErrorListener {
        fun onLivenessRestartRequested()

        fun onStepsSkipped()
    }
}

