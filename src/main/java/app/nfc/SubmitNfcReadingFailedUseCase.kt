/*
 * Reports a failed NFC reading to the backend and reflects the outcome in the upload progress
 * state. onNfcReadingFailed marks the NFC step LOADING, logs the start and sends the request
 * through RxRetry on the io scheduler. Its result is handled on the main scheduler. A response for
 * a request whose status is the Failed raw value stores a positive upload result for the NFC step
 * and marks it SUCCESS. Errors go to the shared error handler.
 */
package app.nfc

import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.state2.UploadProgressController
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class SubmitNfcReadingFailedUseCase(
    private val apiService: APIService,
    private val disposable: CompositeDisposable,
    private val rxJavaUtils: SchedulerProvider,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private val storeIdentificationSessionData: app.identification.GallazaSessionStore,
    private val gallazaInternalLoggingHandlerUseCase: app.logging.InternalLoggingHandler,
    private var storeUploadedPhotosStateUseCase: UploadProgressController,
) : NfcReadingFailureListener {
    override fun onNfcReadingFailed(nfcReadingFailedRequestModel: com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel) {
        storeUploadedPhotosStateUseCase.updatePhotoStatus(com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step.NFC.jsonName, IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING)
        gallazaInternalLoggingHandlerUseCase.logEvent(com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - nfc/failed", nfcReadingFailedRequestModel.authToken ?: "")
        // Adding the subscription to the shared CompositeDisposable lets its owner cancel the
        // request by clearing or disposing that composite.
        disposable.add(
            app.rx.RxRetry.retrySingle(
                apiService.setNFCReadingFailed(nfcReadingFailedRequestModel)
                    .subscribeOn(rxJavaUtils.ioScheduler),
                maxRetries = 5,
                timeoutSeconds = 5L,
                false
            )
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe(
                    { responseBody -> handleNfcFailedResponse(nfcReadingFailedRequestModel, responseBody) },
                    { throwable -> handleNfcFailedError(throwable) }
                )
        )
    }
    private fun handleNfcFailedResponse(nfcReadingFailedRequestModel: com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel, body: ResponseBody) {
        gallazaInternalLoggingHandlerUseCase.logEvent(com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - nfc/failed", nfcReadingFailedRequestModel.authToken ?: "")
        // Only a request with the Failed status updates the session store; for any other status
        // the NFC step keeps the LOADING status set before the call.
        if (nfcReadingFailedRequestModel.status == com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedStatus.Failed.rawValue) {
            storeIdentificationSessionData.saveUploadResult(
                com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel(true, true),
                com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step.NFC.jsonName,
                com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum.NotUsing
            )
            storeUploadedPhotosStateUseCase.updatePhotoStatus(
                com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step.NFC.jsonName, 
                IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
            )
        }
    }
    /**
     * The NFC step's status is not changed here; any reaction to the error is left to
     * handleErrorUseCase.
     */
    private fun handleNfcFailedError(throwable: Throwable) {
        handleErrorUseCase.onError(throwable)
    }
}
