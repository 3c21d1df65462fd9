/*
 * Turns each FaceTec face-scan result into liveness states and publishes them on Rx subjects.
 * `processSessionWhileFaceTecSDKWaits` passes every result to `handleSessionResult`. On success,
 * that method builds a `LivenessCheck` payload, subscribes to `cancelSubject` so a later cancel
 * can end the waiting callback, and emits `Successful` on `stateSubject`, which is exposed as
 * `resultSubject`. Any other status first cancels the callback and notifies the error handler.
 * Then grace-period expiry or exhausted auto-retries emit true on `successSubject`, camera and
 * internal errors emit auto-retry states, and the remaining failures emit a user-retry state.
 * `retryCount` is private and only ever incremented, so its limit covers every session this
 * instance handles.
 */
package app.reauth

import android.util.Base64
import android.util.Log
import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.liveness2.ZoomFaceScanProcessor
import app.sessionstate.LivenessSessionState
import app.sessionstate.LivenessSessionState.NotSuccessfulNeedsAutoRetry
import app.sessionstate.LivenessSessionState.NotSuccessfulNeedsUserRetry
import app.sessionstate.LivenessSessionState.Successful
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import sdk.support.FaceTecCustomizationFactory

class LivenessCallbackHandler(
    private val compositeDisposable: CompositeDisposable,
    private val rxJavaUtils: SchedulerProvider,
    private val handleErrorUseCase: IdentificationErrorHandler
) : ZoomFaceScanProcessor {

    /**
     * Caps auto-retry states: failures seen with `retryCount` 0, 1 and 2 ask for an auto-retry,
     * and the fourth qualifying failure, with `retryCount` 3, emits on `successSubject` instead.
     */
    private val maxRetries = 3

    override val successSubject: PublishSubject<Boolean> = PublishSubject.create()

    private val stateSubject: PublishSubject<LivenessSessionState> = PublishSubject.create()

    val cancelSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Points to the same subject instance as `stateSubject`, so subscribers to `resultSubject`
     * receive every state emitted inside this class.
     */
    override val resultSubject: PublishSubject<LivenessSessionState> = stateSubject

    private var retryCount = 0
    /**
     * Nothing in this class assigns it, so the `Log.d` blocks guarded by it do not run.
     */
    private var loggingEnabled = false
    private val logTag = "gallazaSDKLiveness"

    override fun processSessionWhileFaceTecSDKWaits(
        sessionResult: FaceTecSessionResult?,
        faceScanResultCallback: FaceTecFaceScanResultCallback?
    ) {
        handleSessionResult(sessionResult, faceScanResultCallback)
    }

    /**
     * Ends the SDK's wait on this result, then signals the error handler and clears its
     * `waitingForResult` flag; a null callback still updates the handler.
     */
    private fun cancelSessionCallback(faceScanResultCallback: FaceTecFaceScanResultCallback?) {
        faceScanResultCallback?.cancel()

        handleErrorUseCase.reportError().onNext(true)
        handleErrorUseCase.waitingForResult = false
    }

    private fun handleSessionResult(
        sessionResult: FaceTecSessionResult?,
        faceScanResultCallback: FaceTecFaceScanResultCallback?
    ) {
        // A missing result is handled the same way as a cancellation, and no state is emitted.
        if (sessionResult == null) {
            cancelSessionCallback(faceScanResultCallback)

            return
        }

        if (loggingEnabled) {
            Log.d(logTag, "livenessResultStatus: " + sessionResult.status.name)
            Log.d(logTag, "livenessResultMessage: " + sessionResult.status)
        }

        if (sessionResult.status == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            val faceScanBase64: String =
                Base64.encodeToString(sessionResult.faceScan, Base64.NO_WRAP)

            val primaryAuditTrail: Array<String> = sessionResult.auditTrailCompressedBase64

            val lowQualityAuditTrail = sessionResult.lowQualityAuditTrailCompressedBase64
            // Only the first low-quality audit trail entry is sent; an empty array sends an empty
            // string.
            val secondImageBase64: String =
                if (lowQualityAuditTrail.isNotEmpty()) sessionResult.lowQualityAuditTrailCompressedBase64[0] else ""

            val livenessCheck =
                LivenessCheck(
                    null, sessionResult.sessionId, faceScanBase64,
                    primaryAuditTrail, secondImageBase64, null, null
                )

            // The SDK callback stays open after success, and a later true on `cancelSubject`
            // cancels it on the main scheduler. Every successful session adds one more
            // subscription, and `compositeDisposable` holds them until it is disposed.
            compositeDisposable.add(
                cancelSubject.subscribeOn(rxJavaUtils.ioScheduler)
                    .observeOn(rxJavaUtils.mainScheduler).subscribe { cancel: Boolean? ->
                        onCancelRequested(
                            faceScanResultCallback,
                            cancel!!
                        )
                    }
            )

            stateSubject.onNext(Successful(true, livenessCheck, false, sessionResult.sessionId))

            return
        }

        // Every status other than success cancels the callback and notifies the error handler
        // before the status is classified.
        cancelSessionCallback(faceScanResultCallback)

        // Grace-period expiry skips retry handling and reports straight through `successSubject`.
        if (sessionResult.status === FaceTecSessionStatus.GRACE_PERIOD_EXCEEDED) {
            successSubject.onNext(true)

            return
        } else handleFailureStatus(sessionResult.status)
    }

    private fun onCancelRequested(
        faceScanResultCallback: FaceTecFaceScanResultCallback?,
        cancelRequested: Boolean
    ) {
        if (cancelRequested) {
            cancelSessionCallback(faceScanResultCallback)
        }
    }

    private fun handleFailureStatus(status: FaceTecSessionStatus) {
        // Only these three statuses count against the auto-retry limit; every other failure asks
        // the user to retry.
        if (status === FaceTecSessionStatus.UNKNOWN_INTERNAL_ERROR ||
            status === FaceTecSessionStatus.CAMERA_PERMISSION_DENIED ||
            status === FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE
        ) {

            if (retryCount < maxRetries) {
                if (loggingEnabled) {
                    Log.d(logTag, "liveness UI state sent: LivenessSessionNotSuccessfulNeedsAutoRetry")
                }
                stateSubject.onNext(NotSuccessfulNeedsAutoRetry(false, null, true))
            } else {
                successSubject.onNext(true)
            }

            // This also increments after the limit is reached, so every later qualifying failure
            // emits on `successSubject`.
            retryCount++
        } else {
            if (loggingEnabled) {
                Log.d(logTag, "liveness UI state sent: LivenessSessionNotSuccessfulNeedsUserRetry")
            }

            stateSubject.onNext(
                NotSuccessfulNeedsUserRetry(
                    false,
                    null,
                    true,
                    FaceTecCustomizationFactory.getLivenessErrorMessage(status)
                )
            )
        }
    }
}
