/*
 * Converts Zoom session events into stored step media. A success event saves its front and back
 * compressed base64 images under the FRONT and BACK step names. An audit result saves its audit
 * trail under FACE. Any other event is ignored. Each batch is re-encoded to JPEG and written, then
 * zipped, passed to saveMedia with the auth token, and finally deleted.
 */
package app.photos

import app.image.BitmapProcessor
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import io.reactivex.disposables.CompositeDisposable
import upload.ZoomEvent

class ZoomSessionResultHandlerImpl(
    private val backgroundCameraPhotosHolderUseCase: BackgroundCameraPhotosHolderUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val gallazaSettings: GallazaSettingsV2
) : ZoomSessionResultHandler{

    override fun handleZoomResult(zoomSessionResult: ZoomEvent) {
        if (zoomSessionResult is ZoomEvent.ZoomSessionSuccess) {
            val result: ZoomEvent.ZoomSessionSuccess = zoomSessionResult
            val frontPhotos: MutableList<String> = result.result().frontImagesCompressedBase64
            val backPhotos: MutableList<String> = result.result().backImagesCompressedBase64

            // Empty lists are skipped; zipping an empty step would only log an error event.
            if (frontPhotos.size > 0) {
                saveCompressedImages(frontPhotos, Step.FRONT.jsonName)
            }

            if (backPhotos.size > 0) {
                saveCompressedImages(backPhotos, Step.BACK.jsonName)
            }
        } else if (zoomSessionResult is ZoomEvent.ZoomSessionAuditResult) {
            val auditTrail: Array<String> = zoomSessionResult
                .result().auditTrailCompressedBase64

            if (auditTrail.isNotEmpty()) {
                saveCompressedImages(auditTrail.toList(), Step.FACE.jsonName)
            }
        }
    }

    private fun saveCompressedImages(images: List<String>, step: String) {
        // Every image is written before zipping starts, so the archive covers the whole batch.
        for (image in images) {

            val processedImage = BitmapProcessor.encodeBase64PhotoToJpeg(
                photo = image,
                imageQuality = 20,
                imageWidth = 480f,
                imageHeight = 640f,

            )

            backgroundCameraPhotosHolderUseCase.writeBytes(processedImage, step)
        }

        // Zipping, saving and deleting run once per batch, in this order, after the loop.
        backgroundCameraPhotosHolderUseCase.zipStepPhotos(step)

        backgroundCameraPhotosHolderUseCase.saveMedia(
            compositeDisposable,
            gallazaSettings.authToken,
            step
        )

        // Deletion is requested only after zipping and saveMedia have been called for this step.
        backgroundCameraPhotosHolderUseCase.deleteFile(step)
    }
}
