/*
 * Uploads a PDF on the IO scheduler under the regular retry policy and handles the outcome on the
 * main scheduler. On success it logs a finish event and records a positive upload result for the
 * model's step in the session store. On failure it passes the error to the identification error
 * handler. The subscription goes into the shared CompositeDisposable, so clearing that container
 * cancels an upload in flight, and uploadPdf itself returns at once.
 */
package gallaza.ui.steps

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class PdfUploaderImpl(
    private val apiService: APIService,
    private val rxJavaUtils: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val sessionDataStore: GallazaSessionStore,
    private val loggingHandler: InternalLoggingHandler,
    private val errorHandler: IdentificationErrorHandler
) : PdfUploader {

    override fun uploadPdf(pdfUploadModel: PdfUploadModel) {
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - storage/store/pdf-v2",
            pdfUploadModel.authToken.orEmpty()
        )

        val uploadSingle =
            apiService.storeUploadPdf(pdfUploadModel)
                .subscribeOn(rxJavaUtils.ioScheduler)

        disposables.add(
            RxRetry.retrySingle(uploadSingle, ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe(
                    { responseBody -> onUploadSuccess(pdfUploadModel, responseBody) },
                    { error -> onUploadError(error) }
                ))
    }

    private fun onUploadSuccess(pdfUploadModel: PdfUploadModel, body: ResponseBody) {
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - storage/store/pdf-v2",
            pdfUploadModel.authToken.orEmpty()
        )

        // Both flags are set to true for a finished PDF upload; what they mean is defined by
        // PhotoUploadResultModel.
        val uploadResultModel = PhotoUploadResultModel(true, true)
        // The step must be non-null. If the assertion throws inside this success callback, the
        // exception is not routed to onUploadError, and the upload has already completed.
        sessionDataStore.saveUploadResult(
            uploadResultModel,
            pdfUploadModel.step!!,
            SkipAnalysisEnum.NotUsing
        )
    }

    private fun onUploadError(error: Throwable) {
        // This is reached once per upload, after RxRetry has stopped retrying or for an error it
        // does not retry.
        errorHandler.onError(error)
    }
}
