/*
 * Connects the main view model's identification state and navigation events to the activity. Each
 * identification status update is republished into the NFC results LiveData as a one-shot Event.
 * Each flow destination event is dispatched: cancel navigates, retry sets the flag to true, the
 * liveness destination launches the zoom ID check, and back does nothing.
 */
package identification.flow

import androidx.appcompat.app.AppCompatActivity
import app.util.exhaustive
import app.document.model.IdentificationSession
import app.flow2.GallazaPresenterHolder
import app.identity.model.FlowDestination
import app.viewmodel.GallazaViewModel
import livedata.Event
import livedata.EventObserver

class ZoomIdCheckPresenter(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: GallazaViewModel,
    private val zoomIdCheckUseCaseProvider: GallazaPresenterHolder) : IdentificationPresenter {

    override fun observeIdentificationState() {
        // The source is removed first so that calling this method again does not add it twice; a
        // MediatorLiveData rejects a source re-added with a different observer.
        gallazaMainViewModel.nfcResultsLiveData.removeSource(gallazaMainViewModel.identificationStatusLiveData)
        gallazaMainViewModel.nfcResultsLiveData.addSource(gallazaMainViewModel.identificationStatusLiveData) { value -> publishDocuments(value) }

        gallazaMainViewModel.flowDestinationLiveData.observe(activity, EventObserver { flowDestination ->
            when (flowDestination) {
                FlowDestination.BackDestination -> {}
                FlowDestination.CancelDestination -> gallazaMainViewModel.navigate()
                FlowDestination.RetryDestination -> gallazaMainViewModel.setFlag(true)
                is FlowDestination.NavigateToLivenessIdCheckFlow -> {

                    zoomIdCheckUseCaseProvider.presenter.launchZoomIdCheck(flowDestination.zoomIdCheckInitializationFragment)
                }
            }.exhaustive
        })
    }

    private fun publishDocuments(documents: List<IdentificationSession>) {
        gallazaMainViewModel.nfcResultsLiveData.value = Event(documents)
    }
}
