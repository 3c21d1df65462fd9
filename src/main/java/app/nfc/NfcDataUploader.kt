/*
 * Uploads NFC chip data read from a document and records the outcome for the NFC step.
 * onNfcDataRead marks the step LOADING, logs the start and sends the data on the IO scheduler with
 * retries, handling the result on the main scheduler. On success it logs, saves an upload result
 * marked successful and continuable, and marks the step SUCCESS. On failure it only forwards the
 * error, so this class leaves the step at LOADING. The subscription goes into the shared
 * CompositeDisposable, so disposing that container cancels an upload in flight.
 */
package app.nfc

import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.state2.UploadProgressController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCDataModel
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class NfcDataUploader(
    private val apiService: APIService,
    private val disposables: CompositeDisposable,
    private val rxJavaUtils: SchedulerProvider,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private val storeSessionDataUseCase: GallazaSessionStore,
    private val loggingHandler: InternalLoggingHandler,
    private val storeUploadedPhotosState: UploadProgressController,

) : NfcDataListener {
    override fun onNfcDataRead(nfcDataModel: NFCDataModel) {
        // Set before the request starts, so observers see the step as busy while retries are still
        // running.
        storeUploadedPhotosState.updatePhotoStatus(
            Step.NFC.jsonName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING
        )
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - nfc/process",
            nfcDataModel.authToken ?: ""
        )
        val request = apiService.sendNFCDataGroups(nfcDataModel)
            .subscribeOn(rxJavaUtils.ioScheduler)
        // Passes 5, 5L and false, the same values NfcKeyValuesRepository passes by name as
        // maxRetryCount, delay and onlyOnConnectionError; observeOn moves both callbacks onto the
        // main scheduler before they touch shared state.
        disposables.add(RxRetry.retrySingle(request, 5, 5L, false).observeOn(rxJavaUtils.mainScheduler)
            .subscribe(
                { onUploadSuccess(nfcDataModel, it) },
                { onUploadError(it) }
            ))
    }


    private fun onUploadSuccess(nfcDataModel: NFCDataModel, body: ResponseBody) {
        loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - nfc/process",
            nfcDataModel.authToken ?: ""
        )

        // The response body is not inspected; any successful response is recorded as success that
        // may continue.
        val result = PhotoUploadResultModel(success = true, canContinue = true)
        storeSessionDataUseCase.saveUploadResult(
            response = result,
            step = Step.NFC.jsonName,
            skipAnalysis = SkipAnalysisEnum.NotUsing
        )
        storeUploadedPhotosState.updatePhotoStatus(
            Step.NFC.jsonName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
        )
    }

    private fun onUploadError(e: Throwable) {
        // No status update happens here, unlike the success path.
        handleErrorUseCase.onError(e)
    }
}
