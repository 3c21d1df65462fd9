/*
 * Sends the chosen issuing country to the API. On success it notifies the user flow controller,
 * submits the session store and runs the caller's callback. The session store is paused before the
 * request, and submit is reached only in the success branch. On failure the error is passed to the
 * error handler. The subscription goes into the caller's CompositeDisposable, so disposing it
 * cancels the pending request and its callbacks.
 */
package countryselection

import app.core.SchedulerProvider
import app.error.IdentificationErrorHandler
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.retrySingle
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.CountrySetRequest
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.disposables.CompositeDisposable

internal class SetIssuingCountryUseCase(
    private val apiService : APIService,
    private val errorUseCase : IdentificationErrorHandler,
    private val storeIdentificationSessionData : GallazaSessionStore,
    private val internalLoggingHandler : InternalLoggingHandler,
    private val rxJavaUtils : SchedulerProvider,
) {
    fun setIssuingCountry(
        countrySetRequest: CountrySetRequest, compositeDisposable: CompositeDisposable,
        success: () -> Unit
    ) {
        // Pauses the session store before the request starts, so this happens even if the request
        // later fails.
        storeIdentificationSessionData.pause()
        internalLoggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/set/country", countrySetRequest.authToken)
        // The request runs on the IO scheduler, and both callbacks run on the main scheduler.
        val compon = apiService.setIssuingCountryObservable(countrySetRequest)
            .retrySingle(5, 5L, false)
            .subscribeOn(rxJavaUtils.ioScheduler)
            .observeOn(rxJavaUtils.mainScheduler)
            .subscribe(
                {
                    internalLoggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/set/country", countrySetRequest.authToken)

                    // The steps run in a fixed order: the flow controller is told first, then the
                    // session is submitted, then the caller's callback runs.
                    GallazaUserFlowController.onIssuingCountrySelected(countrySetRequest.country)

                    this.clearSessionData()

                    success.invoke()
                },
                {
                    errorUseCase.onError(it)
                }
            )
        compositeDisposable.add(compon)
    }

    private fun clearSessionData() {
        this.storeIdentificationSessionData.submit()
    }
}
