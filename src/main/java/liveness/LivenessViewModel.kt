/*
 * Drives a FaceTec liveness check and reports progress through LiveData. initialize runs once per
 * instance: it stores its collaborators, applies UI customization, starts the license fetch and
 * subscribes to the license so the SDK is initialized, with retries, and the outcome is posted to
 * zoomStatus. A session token is then taken from developerToken or fetched, cached there, and
 * either emitted or used to launch the session activity. Results from the processor's subjects are
 * relayed into zoomErrorEvent and zoomSessionResult. Every Rx subscription sits in one
 * CompositeDisposable that is disposed in onCleared.
 */
package liveness

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facetec.sdk.FaceTecAuditTrailType
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.facetec.sdk.FaceTecSessionActivity
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.NavigatingBaseActivity
import constants.SdkConstants
import app.identity.credentials.AppCredentials
import liveness.flow.SessionTokenUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import livedata.Event
import app.core.SingleLiveEvent
import app.logging.InternalLoggingHandler
import app.sessionstate.LivenessSessionState
import app.sessionstate.SdkStatusResult
import sdk.support.FaceTecCustomizationFactory
import app.liveness2.FaceTecInitializer
import app.liveness2.LicenseStore
import app.liveness2.ZoomFaceScanProcessor

class LivenessViewModel : ViewModel() {
    /**
     * Written with postValue so it can be set from any thread; it moves from Pending to Success or
     * Failed.
     */
    private val _zoomStatus = MutableLiveData<SdkStatusResult>()
    val zoomStatus: LiveData<SdkStatusResult>
        get() = _zoomStatus
    /**
     * Filled both by processor results and by the preload path when the SDK reports a status other
     * than INITIALIZED.
     */
    val zoomSessionResult = MutableLiveData<LivenessSessionState>()
    /**
     * Set to true when a token fetch fails, and to whatever boolean the processor's successSubject
     * emits.
     */
    val zoomErrorEvent = SingleLiveEvent<Boolean>()
    val sessionErrorEvent = SingleLiveEvent<Boolean>()
    /** Event carrying the liveness session token. */
    val sessionTokenEvent = MutableLiveData<Event<String>>()

    /**
     * Reload limit used by retryZoomSession: starting from zero, the first five failures reload
     * the license and the sixth posts Failed.
     */
    private val MAX_RETRIES = 5

    /**
     * Cleared in initialize before its own subscriptions are added and disposed in onCleared, so
     * no callback reaches a cleared ViewModel.
     */
    private val disposables = CompositeDisposable()

    private val faceTecInitializer = FaceTecInitializer()

    private var retryCount = 0
    /**
     * Only ever set, to true, in initialize, so every later initialize call on this instance
     * returns immediately.
     */
    private var sessionStarted = false
    private var loggingHandler: InternalLoggingHandler? = null

    /**
     * These lateinit fields are assigned only in initialize; calling requestSessionToken or
     * startLivenessSession first throws UninitializedPropertyAccessException.
     */
    private lateinit var gallazaSettings: GallazaSettingsV2
    private lateinit var getZoomLicenseUseCase: LicenseStore
    private lateinit var handleZoomSDKCallbackUseCase: ZoomFaceScanProcessor
    private lateinit var getLivenessSessionTokenResponseUseCase: SessionTokenUseCase

    /** Liveness session token; once set, it is used instead of requesting a new one. */
    var developerToken: String = ""

    private var debugMode = false
    private var logTagName: String = "gallazaSDKLiveness"

    /**
     * Holder for the SDK constants; stays null when the class cannot be loaded.
     */
    private var _zoomSdkHolder: SdkConstants? = getZoomSdk()

    /**
     * Reading SdkConstants.version probes for the class, and any Throwable from that yields null.
     * When this runs from the property initializer the holder is still null, so a new SdkConstants
     * is created and returned.
     */
    fun getZoomSdk(): SdkConstants? {
        return try {
            // Reading the constant fails when the SDK class is missing
            val version = SdkConstants.version
            if (_zoomSdkHolder == null) {
                _zoomSdkHolder = SdkConstants()
            }
            _zoomSdkHolder
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Sets the audit trail image type process-wide on FaceTecSDK before any customization or
     * session.
     */
    private fun setupLivenessSettings() {
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The order matters: the guard, then collaborator assignment, then the SDK probe,
     * customization, license fetch, subscription reset, license loading and finally result
     * observation. With a null activity no customization is applied, and loadZoomLicense returns
     * at once, so the SDK is never initialized.
     */
    fun initialize(
        activity: Activity?,
        developerToken: String,
        uiSettings: GallazaLivenessUISettings?,
        gallazaSettings: GallazaSettingsV2,
        debugMode: Boolean?,
        logTagName: String?,
        zoomLicenseUseCase: LicenseStore,
        handleZoomSDKCallbackUseCase: ZoomFaceScanProcessor,
        getLivenessSessionTokenResponseUseCase: SessionTokenUseCase,
        gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler
    ) {
        if (sessionStarted)
            return
        this.loggingHandler = gallazaInternalLoggingHandlerUseCase
        // Set before the SDK probe, so a missing SDK still blocks any further initialize call.
        sessionStarted = true
        this.getZoomLicenseUseCase = zoomLicenseUseCase
        this.handleZoomSDKCallbackUseCase = handleZoomSDKCallbackUseCase
        this.getLivenessSessionTokenResponseUseCase = getLivenessSessionTokenResponseUseCase
        this.gallazaSettings = gallazaSettings

        // Stop when the SDK class is missing
        try {
            // Throwable is caught because a missing class can surface as NoClassDefFoundError.
            val version = SdkConstants.version
        } catch (e: Throwable) {
            return
        }
        // A null argument keeps the current default, false or "gallazaSDKLiveness".
        debugMode?.let { this.debugMode = it }
        logTagName?.let { this.logTagName = it }

        setupLivenessSettings()

        activity?.let {
            // Throws ClassCastException unless the activity is a NavigatingBaseActivity.
            val baseActivity = (it as NavigatingBaseActivity)
            // A null session store gives a null document, which is passed on to the customization
            // builder.
            val sessionStore = baseActivity.component.gallazaSessionStore
            val document = sessionStore?.getDocument()
            val config = baseActivity.component.gallazaSessionConfig

            val customization = FaceTecCustomizationFactory.buildCustomization(
                it,
                uiSettings,
                gallazaSettings,
                document,
                config?.partnerInfo
            )

            FaceTecSDK.setCustomization(customization)
        }

        // Only starts the fetch; the license arrives through licenseSubject, which loadZoomLicense
        // subscribes to.
        getZoomLicenseUseCase.fetchLicense()
        // Drops subscriptions added earlier, so only those made below stay active.
        disposables.clear()

        // Passing false means a successful initialization publishes a status instead of starting a
        // session.
        loadZoomLicense(activity, false)
        observeLivenessResults()
    }

    private fun loadZoomLicense(
        activity: Activity?,
        preloadLivenessSession: Boolean
    ) {
        // Without an activity, nothing is posted and no subscription is made.
        val currentActivity = activity ?: return

        // Stop when the SDK class is missing
        try {
            val version = SdkConstants.version
        } catch (e: Throwable) {
            return
        }

        // Pending is posted before the subscription, so observers see it ahead of any Success or
        // Failed.
        _zoomStatus.postValue(SdkStatusResult.Pending)
        // Each license emission runs initializeZoomSdk on the main thread, because the SDK
        // callback posts LiveData and can start a session.
        disposables.add(
            getZoomLicenseUseCase.licenseSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { livelinessLicense ->
                initializeZoomSdk(currentActivity, preloadLivenessSession, livelinessLicense)
            }
        )
    }

    /**
     * retryCount is incremented after either branch. Example: counts 0 to 4 reload, and at count 5
     * Failed(null) is posted and the counter is reset to 0 before that increment.
     */
    private fun retryZoomSession(activity: Activity?) {
        if (retryCount < MAX_RETRIES) {
            loadZoomLicense(activity, false)
        } else  {
            retryCount = 0
            // if SDK does not manage to initialize, we can not do anything else here
            _zoomStatus.postValue(SdkStatusResult.Failed(null))
        }
        retryCount++
    }

    /**
     * A non-empty developerToken is emitted right away without a network call. Otherwise the token
     * is fetched with the auth token, cached in developerToken and emitted as a one-shot Event,
     * while a failure is logged and raises zoomErrorEvent.
     */
    fun requestSessionToken() {
        if (developerToken.isNotEmpty()) {
            // The synchronous value setter requires the main thread.
            sessionTokenEvent.value = Event(developerToken)
            return
        }
        disposables.add(getLivenessSessionTokenResponseUseCase.fetchSessionToken(gallazaSettings.authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            loggingHandler?.logEvent(
                                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                                "finished - liveliness/session-token/v3",
                                gallazaSettings.authToken
                            )
                            // Caching the token lets later calls and startLivenessSession skip the
                            // fetch.
                            developerToken = it.token
                            sessionTokenEvent.value = Event(it.token)
                        },
                        {
                            loggingHandler?.logEvent(
                                GallazaLoggingTypeEnum.ERROREVENT.tag,
                                it.message.orEmpty(),
                                gallazaSettings.authToken,
                                it
                            )
                            zoomErrorEvent.value = true
                        }
                )
        )
    }

    /**
     * Uses the same token-or-fetch logic as requestSessionToken, but launches the session instead
     * of emitting the token; a fetch failure only raises zoomErrorEvent, with no log.
     */
    fun startLivenessSession(activity: Activity) {
        if (developerToken.isNotEmpty()) {
            launchZoomSession(activity, developerToken)
            return
        }
        disposables.add(getLivenessSessionTokenResponseUseCase.fetchSessionToken(gallazaSettings.authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            loggingHandler?.logEvent(
                                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                                "finished - liveliness/session-token/v3",
                                gallazaSettings.authToken
                            )
                            developerToken = it.token
                            launchZoomSession(activity, it.token)
                        },
                        { zoomErrorEvent.value = true }
                )
        )
    }

    /**
     * A missing SDK class ends this silently, without any error event.
     */
    private fun launchZoomSession(activity: Activity, sessionToken: String) {
        // Stop when the SDK class is missing
        try {
            val version = SdkConstants.version
        } catch (e: Throwable) {
            return
        }

        // Throws ClassCastException unless the activity is a NavigatingBaseActivity.
        val baseActivity = activity as NavigatingBaseActivity
        // The launcher is marked launchable before the session starts, and the processor passed
        // here is the one whose subjects observeLivenessResults subscribes to.
        baseActivity.component.zoomLauncher.launchable = true
        FaceTecSessionActivity.createAndLaunchSession(baseActivity, handleZoomSDKCallbackUseCase, sessionToken)
    }

    /**
     * Handling on completion: a failed init retries. With preload off, INITIALIZED posts Success,
     * GRACE_PERIOD_EXCEEDED posts Failed carrying that status, and any other status retries. With
     * preload on, a status other than INITIALIZED posts NotSuccessfulWithoutRetries(true, null,
     * false) without retrying, and otherwise a session is started. Both callers in this class pass
     * false for preload.
     */
    private fun initializeZoomSdk(
        activity: Activity,
        preloadLivenessSession: Boolean,
        license: AppCredentials
    ) {
        faceTecInitializer.initialize(activity, license, object : FaceTecSDK.InitializeCallback() {
            override fun onCompletion(successful: Boolean) {
                if (!successful) {
                    retryZoomSession(activity)
                } else {
                    val zoomSDKStatus = FaceTecSDK.getStatus(activity)
                    if (preloadLivenessSession) {
                        if (zoomSDKStatus != FaceTecSDKStatus.INITIALIZED) {
                            zoomSessionResult.postValue(
                                LivenessSessionState.NotSuccessfulWithoutRetries(true, null, false)
                            )
                            return
                        }
                        startLivenessSession(activity)
                        return
                    } else {
                        if (zoomSDKStatus == FaceTecSDKStatus.INITIALIZED) {
                            _zoomStatus.postValue(SdkStatusResult.Success(zoomSDKStatus))
                        } else if (zoomSDKStatus == FaceTecSDKStatus.GRACE_PERIOD_EXCEEDED) {
                            _zoomStatus.postValue(SdkStatusResult.Failed(zoomSDKStatus))
                        } else {
                            retryZoomSession(activity)
                        }
                    }
                }
            }
        })
    }

    /**
     * Called once from initialize, after the subscription reset, so these subscriptions last until
     * onCleared.
     */
    private fun observeLivenessResults() {
        if (debugMode) Log.d(logTagName, "start observing liveliness results")
        disposables.add(
                handleZoomSDKCallbackUseCase.successSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { zoomError -> onZoomError(zoomError) }
        )

        disposables.add(
                handleZoomSDKCallbackUseCase.resultSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { response -> onZoomSessionResponse(response) }
        )
    }

    private fun onZoomError(zoomError: Boolean) {
        if (debugMode) Log.d(logTagName, "zoom error occurred from UseCase")
        // The emitted boolean is forwarded as is, so a false value is delivered too.
        zoomErrorEvent.value = zoomError
    }

    private fun onZoomSessionResponse(response: LivenessSessionState) {
        if (debugMode) Log.d(logTagName, "zoom session response from UseCase: ${response}")
        // Set on the main thread, because the subscription observes on
        // AndroidSchedulers.mainThread.
        zoomSessionResult.value = response
    }
}
