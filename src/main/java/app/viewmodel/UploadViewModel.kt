package app.viewmodel

import app.capture.pipeline.ImageResizer
import app.capture.pipeline.PhotoUploadPipeline
import app.error.IdentificationErrorHandler
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel
import gallaza.ui.steps.PdfUploader
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

/**
 * ViewModel for upload orchestration.
 *
 * Responsibilities:
 *  - Resize bitmaps and hand them to PhotoUploadPipeline.
 *  - Send PDFs through PdfUploader.
 */
internal class UploadViewModel : UiScopedViewModel() {

    lateinit var prepareDataForUploadingUseCase: PhotoUploadPipeline
    lateinit var getResizedBitmapUseCase: ImageResizer
    lateinit var uploadPdfUseCase: PdfUploader
    /**
     * Set only by initialize, so PDF uploads fail unless initialize ran first.
     */
    private lateinit var handleErrorUseCase: IdentificationErrorHandler

    /**
     * Stores the error handler; the disposable is not used.
     */
    fun initialize(
        libraryLifecycleDisposable: CompositeDisposable,
        handleErrorUseCase: IdentificationErrorHandler
    ) {
        this.handleErrorUseCase = handleErrorUseCase
    }

    /**
     * Starts the upload flow for an item.
     *
     * Bitmap items:
     *  - getResizedBitmapUseCase.resizeBitmap(...) to obtain the resized bitmap.
     *  - prepareDataForUploadingUseCase.processAndUpload(...) handles the upload.
     *
     * PDF items are uploaded with the auth token from the error handler's settings.
     */
    fun uploadItem(
        gallazaUploadItem: GallazaUploadItem,
        step: String,
        skipAnalysisEnum: SkipAnalysisEnum
    ) {
        // Item types other than bitmap and PDF are ignored without any error.
        if (gallazaUploadItem is GallazaUploadItem.BitmapUpload) {
            // Needs attachScope first; cancelling the scope cancels both the resize and the
            // upload.
            uiScope.launch {
                val cameraResponseModel = getResizedBitmapUseCase.resizeBitmap(gallazaUploadItem.bitmap)
                // Passes the same scope on, so work the pipeline starts ends with the UI scope
                // too.
                prepareDataForUploadingUseCase.processAndUpload(uiScope,
                    cameraResponseModel,
                    gallazaUploadItem.isImageUploaded,
                    step,
                    skipAnalysisEnum)
            }
        } else if (gallazaUploadItem is GallazaUploadItem.PdfUpload) {
            // Runs directly on the calling thread, not in uiScope; the auth token is read from the
            // handler's settings at call time.
            uploadPdfUseCase.uploadPdf(PdfUploadModel(
                handleErrorUseCase.gallazaSettings.authToken,

                step,
                gallazaUploadItem.pdf))
        }
    }

}
