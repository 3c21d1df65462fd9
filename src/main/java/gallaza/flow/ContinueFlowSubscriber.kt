/*
 * Subscribes once to the shared continue-flow subject and reacts to true emissions by restarting
 * the results view model and re-applying the stored authentication result to the identification
 * steps use case. The subscription is added to the main view model's composite disposable, so it
 * ends when that container is disposed.
 */
package gallaza.flow

import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import gallaza.results.viewmodel.IdentificationResultsViewModel

internal class ContinueFlowSubscriber(
    private val gallazaMainViewModel: GallazaViewModel,
    private val resultViewModel: IdentificationResultsViewModel
) {

    fun subscribeToContinueFlow() {
        // The check is on any observer of the shared subject, not only this class, so a second
        // call adds nothing while an earlier subscription is alive.
        if (!GallazaCallbackController.continueFlowSubject.hasObservers()) {
            gallazaMainViewModel.compositeDisposable.add(
                GallazaCallbackController.continueFlowSubject
                    .subscribeOn(gallazaMainViewModel.diProvider.schedulerProvider.ioScheduler)
                    .observeOn(gallazaMainViewModel.diProvider.schedulerProvider.mainScheduler)
                    .subscribe({
                        // False emissions are ignored.
                        if (it) {
                            resultViewModel.restart()
                            // If no authentication result is stored, only the restart happens.
                            gallazaMainViewModel.diProvider.authResultStore.getAuthResult()?.let { authResult ->

                                gallazaMainViewModel.setIdentificationStepsUseCase?.handleAuthenticationResult(authResult)
                            }
                        }
                    }, { throwable -> gallazaMainViewModel.handleErrorUseCase.onError(throwable) })
            )
        }
    }
}
