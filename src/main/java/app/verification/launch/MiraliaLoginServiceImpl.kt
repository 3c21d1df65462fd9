/*
 * Runs the Miralia provider login as one reactive chain. Each emission of the session's verifying
 * state triggers a credential check. Depending on the stored provider config, the chain then
 * either finishes at once or polls the MFA status endpoint until a stop rule holds. Every result
 * arrives on the main scheduler, where handleLoginResponse either publishes it as an Event and
 * saves it in the session store, or shows a login error. startProviderFromCredentials skips the
 * credential check and goes straight to polling for a further challenge. Every subscription is
 * added to the shared compositeDisposable, so disposing that also stops any polling in progress.
 */
package app.verification.launch

import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.retryObservable
import app.session.GallazaConfigStore
import app.state2.UploadProgressController
import app.viewmodel.MiraliaLoginResultProvider
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderLoginError
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoggedIn
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAError
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFARequired
import com.gallaza.gallazaSdk.providerselection.domain.models.MiraliaMFAResponse
import com.gallazaSdk.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import livedata.Event
import java.util.concurrent.TimeUnit
import miralia.mfa.MiraliaMfaMapper

/**
 * Logs in to the Miralia provider, polls its MFA status when the provider needs it, and publishes
 * the result. The two counters are instance state shared by every call.
 */
class MiraliaLoginServiceImpl(
    private val apiService: APIService,
    private val rxJavaUtils: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private var storeIdentificationSessionData: GallazaSessionStore,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val storeUserDetailsDetails: GallazaConfigStore,
    private val routingSlice: MiraliaLoginResultProvider,
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
) : ProviderLauncher {

    /**
     * Poll budget: checkMFA takes one from it per MFA response, and shouldStopMfaPolling stops
     * polling once it is 0 or below, whatever the response says. startProvider resets it to 15;
     * startProviderFromCredentials does not, so follow-up polling uses what is left.
     */
    private var mfaAttemptsLeft = 15
    /**
     * Reduced by one each time a startProvider chain delivers a result. From 3, the first result
     * leaves 2, the second 1 and the third 0, so a failure on the third try shows the cannot-retry
     * error.
     */
    private var loginRetriesLeft = 3

    /**
     * The setters do no range check. A negative poll budget ends polling after the first response,
     * and a count of 0 or below makes every login failure final.
     */
    fun getLoginRetriesLeft() = loginRetriesLeft
    fun getMfaAttemptsLeft() = mfaAttemptsLeft
    fun setLoginRetriesLeft(retries: Int) {
        loginRetriesLeft = retries
    }
    fun setMfaAttemptsLeft(attempts: Int) {
        mfaAttemptsLeft = attempts
    }

    override fun startProvider(
        activity: GallazaMainActivity?,
        providerCredentials: ProviderCredentials,
        isEnabled: Boolean,
    ) {
        storeUserDetailsDetails.credentials = providerCredentials

        // Each fresh login gets the full budget of 15 polls, even if an earlier polling run used
        // some of it.
        setMfaAttemptsLeft(15)

        // The LOADING status is set only when isEnabled is true and the provider's MFA flag is not
        // true; a null provider counts as no MFA. The SUCCESS update below uses the same test.
        if (isEnabled && storeUserDetailsDetails.provider?.hasMultiFactorAuthentication != true) {
            storeUploadedPhotosStateUseCase.updatePhotoStatus(
                status = IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING,
                step = Step.MIRALIA.jsonName,
            )
        }

        compositeDisposable.add(
            storeIdentificationSessionData.getVerifyingState().subscribeOn(rxJavaUtils.ioScheduler)
                .flatMap {
                    gallazaInternalLoggingHandlerUseCase.logEvent(
                        loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        message = "started - identification/login-miralia",
                        authToken = storeUserDetailsDetails.settings.authToken,
                    )

                    apiService.checkProviderCredentials(providerCredentials)
                        .subscribeOn(rxJavaUtils.ioScheduler)
                        .retryObservable(5, 5L, false)
                }.flatMap {
                    gallazaInternalLoggingHandlerUseCase.logEvent(
                        loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        message = "finished - identification/login-miralia",
                        authToken = storeUserDetailsDetails.settings.authToken,
                    )

                    // The credential-check result is never inspected; any emission reaches this
                    // point. The MFA flag is read from the stored provider here, when the response
                    // arrives.
                    if (storeUserDetailsDetails.provider?.hasMultiFactorAuthentication == true) {

                        // With waitForAnotherChallenge false, polling ends on a successful
                        // response whose requestId differs from the stored referenceId (or on any
                        // successful response if none is stored), or when the budget runs out.
                        // Only that final response is mapped into a login response.
                        checkMFA(
                            credentials = providerCredentials,
                            waitForAnotherChallenge = false,
                        ).subscribeOn(rxJavaUtils.ioScheduler)
                            .retryObservable(5, 5L, false)
                            .map { MiraliaMfaMapper.mapToLoginResponse(it) }
                    } else {
                        // Without MFA there is nothing to poll, so the login is treated as
                        // complete.
                        Observable.just(MiraliaLoggedIn).map { it }
                    }
                }.observeOn(rxJavaUtils.mainScheduler)
                .subscribe({ miraliaLoginResponse ->
                    if (isEnabled && storeUserDetailsDetails.provider?.hasMultiFactorAuthentication != true) {
                        storeUploadedPhotosStateUseCase.updatePhotoStatus(
                            status = IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS,
                            step = Step.MIRALIA.jsonName,
                        )
                    }

                    // This runs before handleLoginResponse, so showLoginError already sees the
                    // reduced count. It runs for every response type, including MiraliaLoggedIn.
                    setLoginRetriesLeft(getLoginRetriesLeft() - 1)

                    handleLoginResponse(
                        miraliaLoginResponse,
                        activity = activity,
                    )

                }, { error ->
                    handleErrorUseCase.onError(error)
                }),
        )
    }

    /**
     * Only the three subtypes checked here have an effect. MiraliaLoggedIn and a successful
     * MiraliaMFARequired are saved and posted as a new Event. Anything else produces no output.
     */
    private fun handleLoginResponse(response: MiraliaLoginResponse, activity: GallazaMainActivity?) {

        if (response is MiraliaLoggedIn) {
            gallazaInternalLoggingHandlerUseCase.logEvent(
                loggingType = GallazaLoggingTypeEnum.PROVIDERLOGIN.tag,
                message = "MiraliaLoggedIn",
                authToken = storeUserDetailsDetails.settings.authToken,
            )
            storeIdentificationSessionData.loginResponse = response
            routingSlice.observeMiraliaLoginResponse().value = Event(response)
        } else if (response is MiraliaMFAError) {
            showLoginError(activity = activity)
        } else if (response is MiraliaMFARequired) {
            // The requestId is stored before success is checked. A later startProvider poll then
            // compares each response's requestId with it.
            storeUserDetailsDetails.referenceId = response.method.requestId
            // A null success counts as failure.
            if (response.method.success == true) {
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    loggingType = GallazaLoggingTypeEnum.PROVIDERLOGIN.tag,
                    message = "MiraliaMFARequired",
                    authToken = storeUserDetailsDetails.settings.authToken,
                )
                storeIdentificationSessionData.loginResponse = response
                routingSlice.observeMiraliaLoginResponse().value = Event(response)

            } else {
                showLoginError(activity = activity)
            }
        }
    }

    /**
     * Chooses the retryable or the final error from loginRetriesLeft. A null activity shows
     * nothing.
     */
    private fun showLoginError(activity: GallazaMainActivity?) {
        if (getLoginRetriesLeft() > 0) {
            activity?.showProviderLoginError(
                ProviderLoginError.LoginFailCanRetry(
                    title = R.string.gallaza_provider_login_view_login_retry_title_v2,
                    description = R.string.gallaza_provider_login_view_login_retry_description_v2,
                ),
            )
        } else {
            activity?.showProviderLoginError(
                ProviderLoginError.LoginFailCannotRetry(
                    title = R.string.gallaza_provider_login_view_login_failed_title_v2,
                    description = R.string.gallaza_provider_login_view_login_failed_description_v2,
                ),
            )
        }
    }

    /**
     * Uses the stop rule that waits for a successful response whose challenge is not the
     * response-code method. It does no credential check, does not reset any counter and sets no
     * upload status. Its retry uses 2L where startProvider uses 5L.
     */
    override fun startProviderFromCredentials(providerCredentials: ProviderCredentials, activity: GallazaMainActivity?) {
        compositeDisposable.add(
            checkMFA(credentials = providerCredentials, waitForAnotherChallenge = true)
                .subscribeOn(rxJavaUtils.ioScheduler)
                .retryObservable(5, 2L, false)
                .map { MiraliaMfaMapper.mapToLoginResponse(it) }
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe({ miraliaLoginResponse ->
                    handleLoginResponse(
                        miraliaLoginResponse,
                        activity = activity,
                    )
                }, { error ->
                    handleErrorUseCase.onError(error)
                }),
        )
    }

    // Polls the MFA state every 5 seconds until the stop condition holds
    private fun checkMFA(credentials: ProviderCredentials, waitForAnotherChallenge: Boolean): Observable<MiraliaMFAResponse> {
        // defer calls requestMfaStatus again on every resubscription, so each repeat sends a fresh
        // request and logs a fresh start. takeUntil ends the stream on the first response that
        // meets the stop rule. The filter then drops the earlier responses, so subscribers get
        // only that final one.
        return Observable.defer {
            requestMfaStatus(providerCredentials = credentials)
        }.repeatWhen { completed ->
            completed.delay(5L, TimeUnit.SECONDS)
        }.doOnNext {
            gallazaInternalLoggingHandlerUseCase.logEvent(
                loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                message = "finished - identification/get-miralia-mfa",
                authToken = storeUserDetailsDetails.settings.authToken,
            )

            // The count is lowered before takeUntil checks it. Starting from 15, the fifteenth
            // response brings it to 0 and ends polling, whatever that response contains.
            setMfaAttemptsLeft(getMfaAttemptsLeft() - 1)
        }.takeUntil { response ->
            shouldStopMfaPolling(response = response, waitForAnotherChallenge = waitForAnotherChallenge)
        }.filter { response ->
            shouldStopMfaPolling(response = response, waitForAnotherChallenge = waitForAnotherChallenge)
        }
    }

    /**
     * The start event is logged each time a poll subscribes, because this is called inside defer.
     */
    private fun requestMfaStatus(providerCredentials: ProviderCredentials): Observable<MiraliaMFAResponse> {
        gallazaInternalLoggingHandlerUseCase.logEvent(
            loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            message = "started - identification/get-miralia-mfa",
            authToken = storeUserDetailsDetails.settings.authToken,
        )

        // A null authToken throws here. Inside defer this becomes an error in the polling stream,
        // not a throw at the call site.
        return apiService.getMiraliaMFA(
            AuthTokenRequest(
                authToken = providerCredentials.authToken ?: throw NullPointerException(),
            ),
        )
    }

    /**
     * Example with waitForAnotherChallenge false and referenceId A: a successful response that
     * still carries A keeps polling; one carrying B stops it. A null success never stops polling
     * on its own. In all branches a budget of 0 or less stops it.
     */
    private fun shouldStopMfaPolling(response: MiraliaMFAResponse, waitForAnotherChallenge: Boolean): Boolean {
        return if (waitForAnotherChallenge) {
            (response.success == true && response.challenge != MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value) || getMfaAttemptsLeft() <= 0
        } else {
            val referenceId = storeUserDetailsDetails.referenceId
            if (referenceId != null) {
                (response.success == true && response.requestId != referenceId) || getMfaAttemptsLeft() <= 0
            } else {
                (response.success == true) || getMfaAttemptsLeft() <= 0
            }
        }
    }
}
