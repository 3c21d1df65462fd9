/*
 * Declares the holder of identification session state. Setters record the country, document, login
 * response, progress, retake steps, upload results and errors, lifecycle calls move the flow
 * along, and getters return current values or Rx subjects that the view layer subscribes to.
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
 * Keeps an instance of model class containing the data collected during the identification flow
 *
 *
 * Data is also observed in order to give an update to the view layer
 */
interface IdentificationSessionDataStore {

    fun removeDocument(document: IdentificationSession)
    fun setProgress(progress: Int)
    fun setRetakeSteps(retakeSteps: RetakeSteps?)
    /**
     * The flow GUID and the skip-analysis choice may be null, while the upload result itself is
     * required.
     */
    fun saveUploadResult(
        uploadResult: PhotoUploadResultModel,
        uploadFlowGuid: String?,
        skipAnalysis: SkipAnalysisEnum?
    )

    fun reset()
    fun resume()
    fun pause()
    fun setLoggingUseCase(loggingUseCase: InternalLoggingHandler)
    fun setErrorStatus(errorMessage: String, errorStatus: Status)

    fun setFlowState(selectedCountry: CountryData)

    fun setSelectedDocument(selectedDocument: IdentificationSession)

    fun setLoginResponse(loginResponse: MiraliaLoginResponse)

    fun exitFlow()
    fun finishSession()
    fun startCapture()
    fun cancel()
    fun submit()
    fun complete()

    fun getRetryCount(): Int

    fun retry()
    fun resetFlow()
    fun clearSession()
    fun showError()

    /**
     * Unlike getDocument and getLoginResponse, this returns null when no country is available, so
     * callers must handle that case.
     */
    fun getSelectedCountry(): CountryData?

    fun getDocumentType(): IdentificationSession?

    fun getUploadResults(): PublishSubject<PhotoUploadResultModel?>

    /**
     * A BehaviorSubject replays its latest flag to each new subscriber, so late observers get the
     * current verifying state at once.
     */
    fun getVerifyingState(): BehaviorSubject<Boolean>

    /**
     * Replays the latest value like the verifying state, but with a nullable element type.
     */
    fun getUploadingState(): BehaviorSubject<Boolean?>

    fun getLoginResponse(): MiraliaLoginResponse

    fun getDocument(): IdentificationSession
}
