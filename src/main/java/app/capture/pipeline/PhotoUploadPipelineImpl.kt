/*
 * Starts the upload of one captured photo together with the background processing for the same
 * step. The step is first marked LOADING. Two independent coroutines are then launched in the
 * caller's scope: one encodes a copy of the bitmap to base64 on the IO dispatcher and hands it to
 * the upload use case, and the other runs the background step processor. processAndUpload returns
 * once both are launched, without waiting for either.
 */
package app.capture.pipeline

import android.graphics.Bitmap

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState.IdentificationResultsStatus

import app.photos.BackgroundPhotosStepProcessor
import app.state2.UploadProgressController

import app.ui.steps.ImagesPreparingForUploadUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoUploadPipelineImpl(
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
    private val imagesPreparingForUploadUseCase: ImagesPreparingForUploadUseCase,
    private val prepareBackgroundZipForUploadingUseCase: BackgroundPhotosStepProcessor,
    private val choosePhotoUploadLocationUseCase: PhotoUploadUseCase,
) : PhotoUploadPipeline {

    override suspend fun processAndUpload(
        scope: CoroutineScope,
        bitmap: Bitmap,
        playBeepForLoadingSpinner: Boolean,
        uploadedStateToUpdate: String,
        skipAnalysisEnum: SkipAnalysisEnum
    ) {
        // Mark the step as loading before the photo is processed
        storeUploadedPhotosStateUseCase.updatePhotoStatus(
            uploadedStateToUpdate,
            IdentificationResultsStatus.LOADING
        )

        // Encoding happens later in another coroutine, so it works on a mutable copy, and a bitmap
        // whose config is null is copied as ARGB_8888.
        val bitmapForSaving = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        scope.launch {
            val encodedPhoto = async(Dispatchers.IO) {
                imagesPreparingForUploadUseCase.encodeBase64(bitmapForSaving)
            }.await()

            // Upload the encoded photo for this step
            choosePhotoUploadLocationUseCase.uploadPhoto(
                uploadedStateToUpdate,
                encodedPhoto,
                playBeepForLoadingSpinner,
                skipAnalysisEnum
            )
        }

        // This job neither waits for the upload job nor is awaited by it.
        scope.launch {
            withContext(Dispatchers.IO) {
                prepareBackgroundZipForUploadingUseCase.processStep(uploadedStateToUpdate)
            }
        }
    }
}
