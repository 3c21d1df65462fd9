/*
 * Starts the backend session, but only when a document upload is pending. Otherwise it resumes the
 * session store at once. On the network path it marks the step upload pending, logs, and calls
 * start-session with retry. On success it triggers device-type reporting and then resumes. On
 * error it hands the throwable to the error handler and does not resume.
 */
package identification2

import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.retryStrategy
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

internal class IdentificationSessionStarter(
        private val apiService: APIService,
        private val identificationUserDetailsService: GallazaSessionConfig,
        private val errorUseCase: IdentificationErrorHandler,
        private val sessionStore: GallazaSessionStore,
        private val loggingHandler: InternalLoggingHandler,
        private val setSdkInfoUseCase: SdkInfoSetter,
        private val rxJavaUtils: SchedulerProvider
) : SessionStarter{

    override fun startSession(authToken: String, compositeDisposable: CompositeDisposable){
        // With no pending upload, no request is made and the store resumes directly.
        if(!identificationUserDetailsService.isDocumentUploadPending()) {
            sessionStore.resume()
            return
        }
        // This runs before the request is sent, so the mark is set even if the request then fails.
        identificationUserDetailsService.setStepUploadPending()
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - start-session", identificationUserDetailsService.gallazaSettings.authToken)
        // The request uses the authToken argument. The log entries use the token from the session
        // config instead.
        val disposable = startSessionObservable(authToken)
                .subscribeOn(rxJavaUtils.ioScheduler)
                .retryStrategy(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe({ handleStartSessionResponse(it) }, { handleStartSessionError(it) })
        // The disposable goes into the container the caller passes in, so its lifetime follows
        // that caller.
        compositeDisposable.add(disposable)
    }

    private fun startSessionObservable(token: String): Single<ResponseBody?> {
        val authTokenRequest = AuthTokenRequest(token)
        return apiService.startSessionObservable(authTokenRequest)
    }

    /**
     * reportDeviceType runs its own independent chain, so resume happens without waiting for it to
     * finish.
     */
    private fun handleStartSessionResponse(responseBody: ResponseBody?){
        setSdkInfoUseCase.reportDeviceType()
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - start-session", identificationUserDetailsService
                                .gallazaSettings.authToken)
        sessionStore.resume()
    }

    /**
     * The error path never calls resume.
     */
    private fun handleStartSessionError(throwable: Throwable) = errorUseCase.onError(throwable)
}
