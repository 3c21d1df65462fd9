/*
 * Fetches the liveness license, maps it to AppCredentials and publishes it through a
 * BehaviorSubject exposed as licenseSubject. fetchLicense logs a start event and runs the retried
 * request on the io scheduler. onLicenseLoaded then logs completion and emits the mapped value on
 * the main scheduler, while failures go to the shared error handler.
 */
package app.liveness2

import app.error.IdentificationErrorHandler
import app.core.SchedulerProvider
import app.identity.credentials.AppCredentials
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.data.models.LivelinessLicenseDTO
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import sdk.support.LivenessLicenseMapper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class LicenseStoreImpl(
    private val libraryLifecycleCompositeDisposable: CompositeDisposable,
    private val apiService: APIService,
    private val rxJavaUtils: SchedulerProvider,
    private val handleErrorUseCase: IdentificationErrorHandler,
    private val internalLoggingHandlerUseCase: InternalLoggingHandler
) :
    LicenseStore {
    override fun fetchLicense() {
        internalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - liveliness/license/mobile",
            ""
        )
        // The subscription is held by the library-wide CompositeDisposable, so it ends with that
        // lifecycle. Each call starts a new request, and each success emits one more value. The 5
        // and 5L sit where RedirectUrlRepository passes its retry-count and retry-delay constants.
        libraryLifecycleCompositeDisposable.add(
            RxRetry.retrySingle(
                apiService.livelinessLicense,
                5,
                5L,
                false
            )
                .map { this.toLicenseModel(it) }
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe(
                    { b -> onLicenseLoaded(b) },
                    { error ->
                        onLicenseError(
                            error
                        )
                    }
                )
        )
    }

    override val licenseSubject: BehaviorSubject<AppCredentials>
        get() = licenses

    /**
     * Replays the latest license to late subscribers and emits nothing before the first success;
     * errors go to the handler and never reach it.
     */
    val licenses: BehaviorSubject<AppCredentials> = BehaviorSubject.create()

    private fun toLicenseModel(it: LivelinessLicenseDTO): AppCredentials {
        return LivenessLicenseMapper.mapLicense(it)
    }

    private fun onLicenseLoaded(b: AppCredentials) {
        internalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - liveliness/license/mobile",
            ""
        )
        licenses.onNext(b)
    }

    private fun onLicenseError(error: Throwable) {
        handleErrorUseCase.onError(error)
    }
}
