/*
 * Connects the view model's error and success LiveData to the error and success listeners for the
 * given lifecycle owner. Each non-null value is logged and then forwarded.
 */
package gallaza.flow

import androidx.lifecycle.LifecycleOwner
import app.events.EventLogger
import app.viewmodel.GallazaViewModel

internal class ViewModelEventBinder(
    private val gallazaMainViewModel: GallazaViewModel,
    private val handleGallazaSuccessEventUseCase: SuspectedIdentificationListener,
    private val handleGallazaErrorEventUseCase: GallazaResultListener
) : EventObserverRegistrar{

    override fun observeEvents(lifecycleOwner: LifecycleOwner) {
        // LiveData delivers only while the owner is at least started, and removes the observer
        // when the owner is destroyed. Null values are skipped.
        gallazaMainViewModel.errorLiveData.observe(lifecycleOwner) {
            if (it != null) {
                EventLogger.onError("onErrorEvent:${it.gallazaErrorResponse}")
                handleGallazaErrorEventUseCase.onError(it)
            }
        }

        gallazaMainViewModel.successLiveData.observe(lifecycleOwner) { authenticationResult ->
            if (authenticationResult != null) {
                EventLogger.onError("onSuccessEvent:${authenticationResult.identificationStatus}")
                // The success listener gets no payload; the status is only logged here.
                handleGallazaSuccessEventUseCase.onSuccessEvent()
            }
        }
    }
}
