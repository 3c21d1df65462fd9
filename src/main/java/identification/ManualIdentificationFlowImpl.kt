/*
 * Waits for a manual review by polling the identification result endpoint every 30 seconds while a
 * timer emits waiting ticks. attachUserDetails must come first, then startWaiting reports WAITING
 * and starts both the poll loop and the timer. The first response flagged as manually reviewed
 * ends the loop and cancels the timer. It then reports a final status to the listener and emits
 * the mapped outcome. Ticks, errors and results all go out through resultSubject.
 */
package identification

import app.core.SchedulerProvider
import app.flow.GallazaSessionConfig
import app.identification2.ManualIdentificationListener
import app.logging.InternalLoggingHandler
import app.rx.retryObservable
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import errors.ErrorMessageResolver
import gallaza.mapper.AuthenticationResultMapper
import identification.result.ManualIdentificationResultMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class ManualIdentificationFlowImpl(
        private val statusUpdater: ManualIdentificationListener,
        private val errorMapper: ErrorMessageResolver,
        private val apiService: APIService,
        private val loggingHandler: InternalLoggingHandler,
        private val schedulers: SchedulerProvider,
) : ManualIdentificationFlow {

    var userDetails: GallazaSessionConfig? = null
        private set

    private var listening = false
    val resultSubject = BehaviorSubject.create<ManualIdentificationMappedResult>()
    private var subscriptions = CompositeDisposable()

    /**
     * A null tick text becomes an empty string. Timeout emits a failure with the text "expired"
     * but leaves the poll loop running.
     */
    private val timer = ManualResultsTimer(object : ManualResultsListener {
        override fun onTimerTick(response: String?) {
            resultSubject.onNext(ManualIdentificationMappedResult.WaitingForResults(response.orEmpty()))

        }

        override fun onTimeout() {
            resultSubject.onNext(ManualIdentificationMappedResult.ManualIdentificationResultFailed("expired"))
        }
    })

    /**
     * Cleared by pause and checked at every poll, so a cycle run while it is false completes
     * empty.
     */
    private var active = true

    override val results: BehaviorSubject<ManualIdentificationMappedResult> get() = resultSubject

    /**
     * Returns empty while paused or before attachUserDetails, and the loop then just repeats after
     * the delay.
     */
    private fun checkAuthenticationStatus(): Observable<AuthenticationResultResponseInternal> {
        if (!active) return Observable.empty()
        if (userDetails == null) return Observable.empty()

        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/get/result", userDetails?.gallazaSettings?.authToken ?: "")

        val observable = apiService.checkAuthenticationStatusObservable(AuthTokenRequest(userDetails!!.gallazaSettings.authToken)).toObservable()
        return observable.retryObservable(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false).map(::mapToResult)
    }

    private fun startPolling() {
        if (!listening) return

        // Each cycle is rebuilt by defer and repeated 30 seconds after completion. takeUntil ends
        // the loop after the first reviewed response, and filter drops unreviewed ones, so
        // processResponse runs at most once per loop.
        val observable = Observable.defer(::checkAuthenticationStatus)
                .repeatWhen(::delayBeforeRetry)
                .doOnNext {
                    if (it != null) {
                        loggingHandler.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/get/result",
                            userDetails?.gallazaSettings?.authToken ?: "",
                        )
                    }
                }
                .takeUntil(Predicate(::hasBeenManuallyReviewed))
                .filter(::isManuallyReviewed)
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.mainScheduler)

        // Once the outer retries give up, the error ends the loop and is emitted as a failed
        // result with the resolved message; the timer is not cancelled on this path.
        subscriptions.add(observable.retryObservable(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
                .subscribe(::processResponse) { resultSubject.onNext(ManualIdentificationMappedResult.ManualIdentificationResultFailed(errorMapper.toMessage(it))) })
    }

    private fun markApproved() {
        statusUpdater.onManualIdentificationStatus(InternalManualIdentificationStatus.APPROVED)
    }

    private fun markSuspected() {
        statusUpdater.onManualIdentificationStatus(InternalManualIdentificationStatus.SUSPECTED)
    }

    override fun attachUserDetails(userDetails: GallazaSessionConfig) {
        this.userDetails = userDetails
    }

    override fun startWaiting() {
        statusUpdater.onManualIdentificationStatus(InternalManualIdentificationStatus.WAITING)
        System.currentTimeMillis()
        // Must be true before startPolling, which otherwise returns at once.
        listening = true
        startPolling()
        timer.startTimer()
    }

    fun markFailed() {
        statusUpdater.onManualIdentificationStatus(InternalManualIdentificationStatus.FAILED)
    }

    private fun isManuallyReviewed(response: AuthenticationResultResponseInternal) = response.manualReviewed

    /**
     * Only the loops are disposed; the timer keeps ticking while paused.
     */
    override fun pause() {
        active = false
        subscriptions.clear()
    }

    private fun hasBeenManuallyReviewed(response: AuthenticationResultResponseInternal) = response.manualReviewed

    override fun resume() {
        active = true
        // A new loop starts only while listening is true, that is, before a reviewed response was
        // handled.
        subscriptions = CompositeDisposable()
        startPolling()
    }


    private fun processResponse(internal: AuthenticationResultResponseInternal) {
        // Cleared so a later resume does not poll again. Cancelling the timer stops any tick or
        // timeout from following the final result.
        listening = false
        timer.cancelTimer()

        val results = ManualIdentificationResultMapper.toManualIdentificationResults(internal)

        // A suspected status takes precedence over the approval flag and is emitted as Suspected,
        // leaving the mapped results unused; the comparison is case-sensitive.
        if (internal.identificationStatus == GallazaIdentificationStatus.SUSPECTED.status) {
            markSuspected()
            resultSubject.onNext(ManualIdentificationMappedResult.ManualIdentificationResultSuspected)
            return
        }

        // Both cases still emit Success below; observers tell approval from failure by the mapped
        // manualApproved flag.
        if (results.manualApproved) markApproved()
        else if (!results.manualApproved) markFailed()

        resultSubject.onNext(ManualIdentificationMappedResult.ManualIdentificationResultSuccess(results))
    }

    private fun <T> delayBeforeRetry(observable: Observable<T>): ObservableSource<T> {
        return observable.delay(30, TimeUnit.SECONDS)
    }

    private fun mapToResult(dto: AuthenticationResultResponseInternalDTO) = AuthenticationResultMapper.map(dto)
}
