/*
 * Observes document analysis result events with the activity as lifecycle owner and reacts only to
 * a cancellation, which hands control to the injected back-action handler. Dismissed and confirmed
 * results are consumed with no effect.
 */
package app.documentanalysis

import androidx.appcompat.app.AppCompatActivity
import gallaza.flow.BackActionHandler
import app.viewmodel.MainViewModel
import identification.results.update.ResultsEvent
import livedata.EventObserver

class AlertObserverContract(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: MainViewModel,
    private val restartAndNavigateToIdentificationSessionInitialViewUseCase: BackActionHandler
) : RxJavaUtils {

    override fun bindObservers() {
        gallazaMainViewModel.documentAnalysisViewModel.resultState.observe(activity, EventObserver {

            when (it) {
                ResultsEvent.Dismissed -> {}
                ResultsEvent.Confirmed -> {}
                // Only this branch leaves the current screen; the handler restarts the
                // identification flow.
                ResultsEvent.Cancelled -> restartAndNavigateToIdentificationSessionInitialViewUseCase.handleBackAction()
            }
        })
    }
}
