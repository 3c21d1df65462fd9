package app.capture.pipeline

import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.core.SchedulerProvider
import app.rx.RxRetry
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.StreamPost
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import gallaza.mapper.SkipAnalysisMapper
import io.reactivex.disposables.CompositeDisposable

/**
 * Implementation of the LegacyPhotoUploadUseCase.
 */
class LegacyPhotoUploader(
    private val apiService: APIService,
    private val libraryLifecycleDisposable: CompositeDisposable,
    private val handleErrorUseCase: IdentificationErrorHandler,
    val storeIdentificationSessionData: GallazaSessionStore,
    private val userDetailsService: GallazaSessionConfig,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val rxJavaUtils: SchedulerProvider,
) : LegacyPhotoUploadUseCase{

    /**
     * Uploads a photo to the backend.
     *
     * @param base64 The photo encoded in base64.
     * @param step The current step, sent with the photo and stored with the result.
     * @param isUpload Whether to send the photo to the upload endpoint instead of the stream endpoint.
     * @param skipAnalysis Whether the server should skip analysis of this photo.
     */
    override fun uploadPhoto(
        base64: String,
        step: String,
        isUpload: Boolean,
        skipAnalysis: SkipAnalysisEnum
    ) {
        // The same request body goes to both endpoints, and the auth token is read at call time.
        val stream = StreamPost(
            userDetailsService.gallazaSettings.authToken,
            base64,
            step,
            SkipAnalysisMapper.toBoolean(skipAnalysis)
        )

        // Both branches log "started", retry through RxRetry and deliver results on the main
        // scheduler. Only the endpoint and its result handlers differ.
        if (isUpload) {
            gallazaInternalLoggingHandlerUseCase.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "started" + " - " + "storage/store/upload-v2",
                userDetailsService.gallazaSettings.authToken
            )
            //Upload the photo to the backend.
            libraryLifecycleDisposable
                .add(
                    RxRetry.retrySingle(apiService.streamUploadPhotoNewObservable(stream), 5, 5, false)
                        .subscribeOn(rxJavaUtils.ioScheduler)
                        .observeOn(rxJavaUtils.mainScheduler)
                        .subscribe(
                            { result -> onUploadSuccess(step, skipAnalysis, result) }
                        ) { t -> onUploadError(t) }

                )
        } else {
            gallazaInternalLoggingHandlerUseCase.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "started" + " - " + "storage/store/stream-v2",
                userDetailsService.gallazaSettings.authToken
            )
            //Stream the photo to the backend.
            libraryLifecycleDisposable
                .add(
                    RxRetry.retrySingle(apiService.streamPhotoNewObservable(stream), 5, 5, false)
                        .subscribeOn(rxJavaUtils.ioScheduler)
                        .observeOn(rxJavaUtils.mainScheduler)
                        .subscribe(
                            { result -> onStreamPhotoSuccess(step, skipAnalysis, result) },
                            { t -> onStreamPhotoError(t) }
                        )
                )
        }
    }

    /**
     * Called when streaming the photo to the backend has failed.
     */
    private fun onStreamPhotoError(throwable: Throwable) {
        // A failure stores nothing for this step. The error goes only to the shared handler.
        handleErrorUseCase.onError(throwable)
    }

    /**
     * Stores the result [uploadPhotoResultModel] for the current [step] and [skipAnalysis].
     */
    private fun onStreamPhotoSuccess(
        step: String,
        skipAnalysis: SkipAnalysisEnum,
        uploadPhotoResultModel: PhotoUploadResultModel
    ) {
        // This pairs with the "started" log for the stream endpoint, and only a successful
        // response reaches it.
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished" + " - " + "storage/store/stream-v2",
            userDetailsService.gallazaSettings.authToken
        )
        // A successful response is always stored as Success, whatever skip value was requested. A
        // failed one keeps the caller's value.
        storeIdentificationSessionData.saveUploadResult(
            uploadPhotoResultModel,
            step,
            if (uploadPhotoResultModel.success) SkipAnalysisEnum.Success else skipAnalysis
        )
    }

    /**
     * Stores the result [uploadPhotoResultModel] for the current [step] and [skipAnalysis].
     */
    private fun onUploadSuccess(
        step: String,
        skipAnalysis: SkipAnalysisEnum,
        uploadPhotoResultModel: PhotoUploadResultModel
    ) {
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished" + " - " + "storage/store/upload-v2",
            userDetailsService.gallazaSettings.authToken
        )
        // This follows the same rule as the stream path: success overrides the requested skip
        // value.
        storeIdentificationSessionData.saveUploadResult(
            uploadPhotoResultModel,
            step,
            if (uploadPhotoResultModel.success) SkipAnalysisEnum.Success else skipAnalysis
        )
    }

    private fun onUploadError(
        throwable: Throwable
    ) {
        // A failed upload stores nothing for this step. The error goes only to the shared handler.
        handleErrorUseCase.onError(throwable)
    }
}
