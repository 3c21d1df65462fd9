/*
 * Turns a finished FaceTec session result into liveness states published on Rx subjects. Results
 * are processed only when a session config exists, and its auth token is used. A successful scan
 * is Base64-encoded into a LivenessCheck and emitted as Successful on resultSubject. Any other
 * status, or a null result, cancels the FaceTec callback, emits true on the error handler's
 * reportError subject and clears waitingForResult. Failures are then sorted: an exceeded grace
 * period emits true on successSubject, three camera or internal statuses auto-retry up to
 * maxRetryCount times, and the rest ask the user to retry with a message chosen by status.
 */
package app.liveness2

import android.util.Base64
import android.util.Log
import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.flow.GallazaSessionConfig
import app.sessionstate.LivenessSessionState
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import sdk.support.FaceTecCustomizationFactory as LivenessErrorMessages

internal class LivenessResultHandler(private val compositeDisposable: CompositeDisposable, private val zoomSessionRepository: GallazaSessionConfig?, private val rxJavaUtils: SchedulerProvider, private val handleErrorUseCase: IdentificationErrorHandler) : ZoomFaceScanProcessor {
    /**
     * Counts auto-retry failures for this instance's whole lifetime; this class never resets it.
     */
    private var retryCount: Int = 0
    /**
     * Subscription to retrySubject for the most recent successful session; it is replaced on each
     * success, so only the newest callback can be cancelled.
     */
    private var retryDisposable: Disposable? = null
    private var loggingEnabled = false
    override fun processSessionWhileFaceTecSDKWaits(faceScanResult: FaceTecSessionResult?, faceScanResultCallback: FaceTecFaceScanResultCallback?) {
        // With a null session config the result is dropped, and the FaceTec callback is neither
        // cancelled nor answered.
        zoomSessionRepository?.let {
            handleSessionResult(it.gallazaSettings.authToken, faceScanResult, faceScanResultCallback)
        }
    }

    private fun handleCancelled(zoomFaceScanResultCallback: FaceTecFaceScanResultCallback?) {
        zoomFaceScanResultCallback?.cancel();
        handleErrorUseCase.reportError().onNext(true);
        handleErrorUseCase.waitingForResult = false;
    }

    private fun handleSessionResult(authToken: String, faceTecSessionResult: FaceTecSessionResult?, zoomFaceScanResultCallback: FaceTecFaceScanResultCallback?) {
        faceTecSessionResult?.let {
            if (loggingEnabled) {
                Log.d(
                    logTag,
                    "livenessResultStatus: ${it.status.name}"
                )
                Log.d(
                    logTag,
                    "livenessResultMessage: ${it.status}"
                )
            }
            when (it.status) {
                FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> {
                    val faceScanBase64 = Base64.encodeToString(it.faceScan, Base64.NO_WRAP)
                    val auditTrailCompressedBase64 = it.auditTrailCompressedBase64
                    val lowQualityAuditTrailCompressedBase64 =
                        if (it.lowQualityAuditTrailCompressedBase64.isNotEmpty()) it.lowQualityAuditTrailCompressedBase64[0] else ""

                    val livenessCheck = LivenessCheck(
                        authToken,
                        null,
                        faceScanBase64,
                        auditTrailCompressedBase64,
                        lowQualityAuditTrailCompressedBase64
                    )

                    // CompositeDisposable.remove also disposes, so an older session's callback
                    // stops reacting to retrySubject.
                    retryDisposable?.let { compositeDisposable.remove(it) }
                    val disposable =
                        retrySubject.subscribeOn(rxJavaUtils.ioScheduler)
                            .observeOn(rxJavaUtils.mainScheduler).subscribe {
                                // Delivered on the main scheduler; only true cancels, and false is
                                // ignored.
                                if (it) {
                                    handleCancelled(zoomFaceScanResultCallback)
                                }
                            }
                    retryDisposable = disposable
                    compositeDisposable.add(
                        disposable
                    )

                    livenessCheckSubject
                        .onNext(
                            LivenessSessionState.Successful(
                                true,
                                livenessCheck,
                                false,
                                it.sessionId
                            )
                        )
                }

                else -> {
                    // Every non-successful status cancels the callback and reports an error before
                    // the status is sorted.
                    handleCancelled(zoomFaceScanResultCallback)
                    when (it.status) {
                        FaceTecSessionStatus.GRACE_PERIOD_EXCEEDED -> {
                            sessionStatusSubject.onNext(true)
                        }
                        else -> handleSessionFailure(it.status)
                    }
                }
            }
        } ?: run { handleCancelled(zoomFaceScanResultCallback) }
    }

    private fun handleSessionFailure(sessionStatus: FaceTecSessionStatus) {
        when (sessionStatus) {
            FaceTecSessionStatus.UNKNOWN_INTERNAL_ERROR, FaceTecSessionStatus.CAMERA_PERMISSION_DENIED, FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE -> {
                // With maxRetryCount 3, counts 0, 1 and 2 emit auto retry, and the fourth such
                // failure (count 3) emits true on successSubject; the count rises in both cases.
                if (retryCount < maxRetryCount) {
                    if (loggingEnabled) {
                        Log.d(
                            logTag,
                            "liveness UI state sent: LivenessSessionNotSuccessfulNeedsAutoRetry"
                        )
                    }
                    livenessCheckSubject.onNext(LivenessSessionState.NotSuccessfulNeedsAutoRetry(false, null, true))
                } else {
                    sessionStatusSubject.onNext(true)
                }
                retryCount++
            }
            else -> {
                if (loggingEnabled) {
                    Log.d(
                        logTag,
                        "liveness UI state sent: LivenessSessionNotSuccessfulNeedsUserRetry"
                    )
                }
                // All remaining statuses get a status-specific message and a user-retry state.
                val errorMessage = LivenessErrorMessages.getLivenessErrorMessage(sessionStatus)
                livenessCheckSubject.onNext(LivenessSessionState.NotSuccessfulNeedsUserRetry(false, null, true, errorMessage))
            }
        }
    }

    private val maxRetryCount = 3
    private val logTag = "gallazaSDKLiveness"

    private val sessionStatusSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val livenessCheckSubject: PublishSubject<LivenessSessionState> = PublishSubject.create()
    /**
     * Public so the presenter's startLivenessCheck callback can push true here and cancel the last
     * successful session's FaceTec callback.
     */
    val retrySubject = PublishSubject.create<Boolean>()

    /**
     * Despite the name, this subject carries true for an exceeded grace period and for exhausted
     * auto retries.
     */
    override val successSubject: PublishSubject<Boolean> get() {
        return sessionStatusSubject
    }

    override val resultSubject: PublishSubject<LivenessSessionState> get() {

        return livenessCheckSubject
    }
}
