/*
 * Tells the backend which platform the device is and then sends the SDK versions, as one RxJava
 * chain. reportDeviceType builds the platform request and logs its start. When that call succeeds,
 * sendSdkVersions begins the second call. Both success and failure end only in log events. The
 * subscription goes into the injected CompositeDisposable, so disposing that container stops
 * whichever call is still running.
 */
package identification2

import app.core.SchedulerProvider
import app.core.toDeviceType
import app.flow.GallazaSessionConfig
import app.logging.InternalLoggingHandler
import app.rx.retryStrategy
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.SetDeviceTypeForAPI
import com.gallaza.gallazaSdk.networking.domain.utils.ConstsNetworking
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import gallaza.ui.steps.SdkVersionSetter
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

internal class DeviceTypeReporter(
        private val disposables: CompositeDisposable,
        private val sdkVersionUseCase: SdkVersionSetter,
        private val userDetails: GallazaSessionConfig,
        private val rxJavaUtils: SchedulerProvider,
        private val loggingHandler: InternalLoggingHandler,
        private val apiService: APIService
) : SdkInfoSetter {

    override fun reportDeviceType() {
        // The request pairs the session auth token with the name of the device type, which comes
        // from DeviceType.toDeviceType().
        val setDeviceTypeForAPI = SetDeviceTypeForAPI(userDetails.gallazaSettings.authToken,
                DeviceType.toDeviceType().name)
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - set/platform", userDetails.gallazaSettings.authToken)
        // The retry sits before flatMap, so it covers only the set/platform call. The SDK-versions
        // call gets its own retry inside sendSdkVersions. Because of flatMap, the second call
        // starts only after the first one emits. If either call still fails after its retries, the
        // error goes to handleReportError.
        val disposable = apiService
                .setDeviceTypeForAPI(setDeviceTypeForAPI)
                .subscribeOn(rxJavaUtils.ioScheduler)
                .retryStrategy(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
                .flatMap { sendSdkVersions(it) }
                .subscribe({ handleSdkVersionsResponse(it) }, { handleReportError(it) })
        disposables.add(disposable)
    }

    /**
     * The platform response is not read. This method runs only after set/platform has succeeded,
     * so it is also where that call's "finished" event is logged.
     */
    private fun sendSdkVersions(platformResponse: SetDeviceTypeForAPI): SingleSource<ResponseBody> {
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - set/platform", userDetails.gallazaSettings.authToken)
        return sdkVersionUseCase.setSdkVersion()
                .subscribeOn(rxJavaUtils.ioScheduler).retryStrategy(ConstsNetworking.RETRY_TIMES_REGULAR_NETWORK, ConstsNetworking.RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK, false)
    }

    /**
     * The response body is ignored. Reaching this handler only means both calls succeeded, and
     * that is logged.
     */
    private fun handleSdkVersionsResponse(response: ResponseBody?) =
            loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - set-sdk-versions", userDetails.gallazaSettings.authToken)

    /**
     * The error is consumed here and not passed on. The log holds the message, the stack trace and
     * toString(), and the throwable itself is also given to the logger.
     */
    private fun handleReportError(error: Throwable){
        loggingHandler.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "errorMessage:${error.message.toString()}, errorStackTrace:${error.stackTraceToString()}, errorToString: $error",
                        userDetails.gallazaSettings.authToken, error)
    }
}
