/*
 * Declares the shared state and commands of one identification session. The DI provider creates a
 * single IdentificationFlowPresenter as this type and passes it to the uploaders, submitters and
 * document analysis code. Those services therefore read and change the same session.
 */
package app.identification

import app.document.model.IdentificationSession
import app.logging.InternalLoggingHandler
import app.model2.CountryData
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The data of the running identification session: the selected country and document, the upload
 * results and the triggers that start processing once every part is done.
 */
interface GallazaSessionStore {
    /**
     * A var so it can be set after construction, as the provider does.
     */
    var logger: InternalLoggingHandler?
    var selectedCountry: CountryData?
    var loginResponse: MiraliaLoginResponse?

    fun startProcessing()
    /**
     * A BehaviorSubject replays its latest value to each new subscriber;
     * ObserveDocumentAnalysisRequest keeps only the true values.
     */
    fun getVerifyingState(): BehaviorSubject<Boolean>
    fun reset()
    fun startCapture()
    fun finishSession()
    fun getDocument(): IdentificationSession?
    fun getDocumentType(): IdentificationSession?
    fun resume()
    fun pause()
    fun getRetryCount(): Int
    fun cancel()
    fun submit()
    fun retry()
    fun showError()
    /**
     * A PublishSubject: subscribers get only the emissions made after they subscribe.
     */
    fun getUploadResults(): PublishSubject<PhotoUploadResultModel>
    fun complete()
    fun exitFlow()
    fun resetFlow()
    /**
     * Also a BehaviorSubject, so a late subscriber still learns the current uploading state.
     */
    fun getUploadingState(): BehaviorSubject<Boolean>
    fun clearSession()
    fun setProgress(progress: Int)
    fun setCurrentDocument(document: IdentificationSession?)
    fun setSelectedDocument(documentTypeClass: IdentificationSession)
    fun removeDocument(updatedDocument: IdentificationSession)
    fun setRetakeSteps(retakeSteps: RetakeSteps)
    fun saveUploadResult(response: PhotoUploadResultModel, step: String, skipAnalysis: SkipAnalysisEnum)
    fun setErrorStatus(step: String, status: Status)
}
