/*
 * Sends the chosen document type to the server and reacts to the result. setDocumentType resets
 * the stored flow and records the selected session. Then, for each verifying-state value the
 * session store emits, it sends a document/set request with retries on the IO scheduler. A success
 * is handled on the main scheduler: it logs, tells the user flow controller the document type,
 * clears the session data and runs the caller's callback. Any error goes to the error handler. The
 * subscription joins the caller's CompositeDisposable, so the caller controls its lifetime.
 */
package identification.flow

import app.core.SchedulerProvider
import app.document.model.IdentificationSession
import app.error.IdentificationErrorHandler
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.retrySingle
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.DocumentTypeRequest
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class DocumentTypeSubmitter(
    private val apiService: APIService,
    private val errorUseCase: IdentificationErrorHandler,
    private val storeIdentificationSessionData: GallazaSessionStore,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val rxJavaUtils: SchedulerProvider) {

    fun clearSessionData() {
        storeIdentificationSessionData.clearSession()
    }

    fun setDocumentType(documentTypeClass: IdentificationSession,
                        documentTypeRequest: DocumentTypeRequest,
                        compositeDisposable: CompositeDisposable,
                        documentTypeSetCallback: () -> Unit) {

        // The flow is reset and the new selection stored before any request is sent.
        storeIdentificationSessionData.resetFlow()
        storeIdentificationSessionData.setSelectedDocument(documentTypeClass)

        // Each emitted verifying state triggers one request, and concatMapSingle runs these
        // requests one after another rather than in parallel.
        val onStartDisposable = storeIdentificationSessionData.getVerifyingState()
            .subscribeOn(rxJavaUtils.ioScheduler)
            .concatMapSingle { isVerifying: Boolean ->
                requestDocumentType(
                    documentTypeRequest,
                    isVerifying
                )
            }
            .subscribeOn(rxJavaUtils.ioScheduler)
            .observeOn(rxJavaUtils.mainScheduler)
            .subscribe(
                { responseBody: ResponseBody? ->
                    onDocumentTypeSet(
                        documentTypeRequest,
                        documentTypeSetCallback,
                        responseBody!!
                    )
                },
                { throwable: Throwable? -> onDocumentTypeError(throwable!!) })

        compositeDisposable.add(onStartDisposable)
    }

    private fun requestDocumentType(
        documentTypeRequest: DocumentTypeRequest,
        isVerifying: Boolean): SingleSource<ResponseBody> {
        val tag = GallazaLoggingTypeEnum.NETWORKREQEUST.tag
        val authToken = documentTypeRequest.authToken

        gallazaInternalLoggingHandlerUseCase.logEvent(tag, "started - document/set", authToken ?: "")

        val single: Single<ResponseBody> =
            apiService.setDocumentTypeObservable(documentTypeRequest).subscribeOn(rxJavaUtils.ioScheduler)

        // A failed request is retried using the regular network retry count and delay.
        return retrySingle(single, ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }

    private fun onDocumentTypeSet(
        documentTypeRequest: DocumentTypeRequest,
        documentTypeSetCallback: () -> Unit,
        responseBody: ResponseBody) {
        val tag = GallazaLoggingTypeEnum.NETWORKREQEUST.tag
        val authToken = documentTypeRequest.authToken

        gallazaInternalLoggingHandlerUseCase.logEvent(tag, "finished - document/set", authToken ?: "")

        val documentType = documentTypeRequest.documentType
        // The user flow controller is told only when the request carried a document type.
        if (documentType != null) {
            GallazaUserFlowController.onDocumentSelected(documentType)
        }

        // Session data is cleared only after a successful request, and before the callback runs.
        clearSessionData()
        documentTypeSetCallback()
    }

    /**
     * An error ends the subscription, so later verifying-state emissions send no further requests.
     */
    private fun onDocumentTypeError(throwable: Throwable) {
        errorUseCase.onError(throwable)
    }
}
