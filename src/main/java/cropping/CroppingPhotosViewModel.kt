package cropping

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.capture.pipeline.CroppingAreaBitmapCropper
import app.capture.pipeline.CroppingAreaState
import app.core.DispatcherProvider
import app.core.SchedulerProvider
import app.cropping.ButtonsState
import app.cropping.CroppingArea
import app.cropping.CroppingModel
import app.cropping.RectangleCoordinates
import app.flow.GallazaSessionConfig
import app.geometry.ViewSize
import app.photo.CameraLibrary
import app.result.Result
import app.state.ScreenStateStore
import app.viewmodel.GallazaViewModel
import camera.result.CameraResult
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import com.gallaza.gallazaSdk.uicomponents.uploadviewcropping.InstaCropperView
import io.fotoapparat.result.BitmapPhoto
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Crops captured or uploaded photos off the main thread and publishes the crop results and button
 * states as LiveData.
 */
class CroppingPhotosViewModel(
    kotlinCoroutinesDispatchers: DispatcherProvider,
    croppingPhotosCroppingAreaStore: CroppingAreaState,
    gallazaMainViewModel: GallazaViewModel,
    identificationUserDetailsService: GallazaSessionConfig,
    cameraDataStateStore: ScreenStateStore,
    rxJavaUtils: SchedulerProvider,
    croppingPhotosUseCase: CroppingAreaBitmapCropper
) : ViewModel() {

    private val dispatchers = kotlinCoroutinesDispatchers
    private val croppingAreaStore = croppingPhotosCroppingAreaStore
    private val mainViewModel = gallazaMainViewModel
    private val userDetailsService = identificationUserDetailsService
    private val cameraDataStateStore = cameraDataStateStore
    private val rxJavaUtils = rxJavaUtils
    private val croppingUseCase = croppingPhotosUseCase
    private val disposables = CompositeDisposable()
    
    private val _cropResultLiveData: MutableLiveData<Result<CameraResult>> = MutableLiveData()
    val cropResultLiveData: LiveData<Result<CameraResult>> get() = _cropResultLiveData


    private val _stateLiveData: MutableLiveData<ButtonsState> = MutableLiveData()
    val stateLiveData: LiveData<ButtonsState> get() = _stateLiveData

    /** Uploading a picture is possible whenever taking one is. */
    fun getUploadButtonEnabled(): LiveData<Boolean> = _stateLiveData.map { it.takePhotoButtonEnabled }


    /**
     * Zero rectangle until set. Crop results take whatever value it holds when they are built.
     */
    var rectangleCoordinates: RectangleCoordinates = RectangleCoordinates(0, 0, 0, 0)

    /**
     * Subscribes at construction so button state follows the camera state stream from the start;
     * the subscription is disposed in onCleared.
     */
    init {
        subscribeToCameraData()
    }

    fun setCropZoom(value: Float) {
        croppingAreaStore.setInset(value)
    }

    fun showIdleState() {
        _stateLiveData.value = ButtonsState.AllButtonsDisabled()
    }

    fun showErrorState() {
        _stateLiveData.value = ButtonsState.AllButtonsEnabled()
    }

    fun showSuccessState() {
        _stateLiveData.value = ButtonsState.CameraSessionButtonsEnabled()
    }

    /**
     * Result.Empty tells observers that a crop is in progress.
     */
    fun showCropLoading() {
        _cropResultLiveData.value = Result.Empty()
    }


    /**
     * Disposing stops camera state callbacks from writing to LiveData once the ViewModel is gone.
     */
    override fun onCleared() {

        disposables.dispose()
        super.onCleared()
    }


    private fun subscribeToCameraData() {
        // Reads on the IO scheduler but delivers on the main scheduler, because LiveData.value may
        // only be set on the main thread.
        disposables.add(cameraDataStateStore.state.subscribeOn(rxJavaUtils.ioScheduler)
            .observeOn(rxJavaUtils.mainScheduler)
            .subscribe({ newState ->
                _stateLiveData.value = newState

            }, { error -> onError(error) }))
    }

    private fun onError(e: Throwable) {
        // Errors from the camera state stream are ignored.
    }

    fun setCropLeft(value: Float) {
        croppingAreaStore.setHeightFromTop(value)
    }

    fun setCropTop(value: Float) {
        croppingAreaStore.setHeight(value)
    }

    fun setCropRight(value: Float) {
        croppingAreaStore.setBottom(value)
    }

    fun setCropBottom(value: Float) {
        croppingAreaStore.setLeft(value)
    }

    /**
     * When no step name is passed, the current document's step name is used, which may itself be
     * null.
     */
    fun processPhoto(
        bitmapPhoto: BitmapPhoto,
        cameraPreviewSize: ViewSize,
        photoToCroppingType: PhotoToCroppingType,
        isImageUploaded: Boolean,
        ratio: Double = -0.0,
        currentDocumentStep: String? = null,
        cameraLibraryEnum: CameraLibrary
    ) {
        var currentDocumentStep = currentDocumentStep
        if (currentDocumentStep == null) {
            currentDocumentStep =
                mainViewModel.currentDocumentStore.currentDocument?.getCurrentStepName()
        }

        val croppingArea = croppingAreaStore.croppingArea

        val croppingModel = CroppingModel(
            userDetailsService.gallazaSettings,
            userDetailsService.isZoomLiveliness(),
            croppingArea,
            rectangleCoordinates,
            bitmapPhoto,
            cameraPreviewSize,
            photoToCroppingType,
            isImageUploaded,
            ratio,
            currentDocumentStep,
            cameraLibraryEnum
        )

        cropPhoto(croppingModel)

    }

    /**
     * The rectangle and step name are captured when the callback is built, not when the bitmap
     * arrives.
     */
    fun getBitmapCallback(): InstaCropperView.BitmapCallback {
        val rectangle = rectangleCoordinates

        val currentDocumentStep: String? =
            mainViewModel.currentDocumentStore.currentDocument?.getCurrentStepName()

        return InstaCropperView.BitmapCallback { bitmap ->
            mainViewModel.nfcLogger.logEvent(
                GallazaLoggingTypeEnum.UPLOADSESSION.tag,
                "PhotoCropped",
                userDetailsService.gallazaSettings.authToken
            )

            val croppingArea = CroppingArea()

            val imageResult = CameraResult.ImageResult(
                bitmap,
                currentDocumentStep,
                croppingArea,
                rectangle,
                true
            )

            _cropResultLiveData.value = Result.Success(imageResult)


        }

    }

    /**
     * Emits the loading state first, then runs the crop on the injected dispatcher. The result is
     * set back in viewModelScope on the main thread.
     */
    private fun cropPhoto(model: CroppingModel) {
        showCropLoading()

        viewModelScope.launch {
            val bitmap = async(dispatchers.dispatcher) {
                croppingUseCase.cropBitmap(
                    model.croppingArea,
                    model.bitmapPhoto,
                    model.cameraPreviewSize,
                    model.photoToCroppingType,
                    model.ratio,
                    model.cameraLibraryEnum
                )
            }.await()

            val imageResult = CameraResult.ImageResult(
                bitmap,
                model.currentDocumentStep,
                model.croppingArea,
                rectangleCoordinates,
                model.isImageUploaded
            )

            _cropResultLiveData.value = Result.Success(imageResult)

        }

    }


    /**
     * Stores the bytes under the current step name only when the partner records identifications.
     * A document index of -1, or no current document, is logged as an error instead.
     */
    fun uploadPhotoBytes(bitmap: ByteArray) {
        val identificationFlowStore = mainViewModel.identificationFlowStore!!

        if (identificationFlowStore.partnerInfo.recordIdentification) {
            val currentStepInteger =
                mainViewModel.currentDocumentStore.currentDocument?.index

            if (currentStepInteger != null && currentStepInteger != -1) {
                val backgroundCameraPhotosHolder =
                    mainViewModel.backgroundCameraPhotosHolder!!
                val documentStep = mainViewModel.currentDocumentStore.currentDocument
                val currentStepName: String = documentStep!!.getCurrentStepName()
                backgroundCameraPhotosHolder.writeBytes(bitmap, currentStepName)

            } else {
                mainViewModel.nfcLogger.logEvent(
                    GallazaLoggingTypeEnum.ERROREVENT.tag,
                    "currentStepInteger = - 1",
                    mainViewModel.gallazaSettings.authToken,
                    Throwable("currentStepInteger = - 1")
                )
            }
        }

    }

    /**
     * PDF uploads skip cropping and are published directly as a success.
     */
    fun publishUri(uri: Uri) {
        _cropResultLiveData.value = Result.Success(CameraResult.PdfResult(uri))
    }

}
