/*
 * Turns each document analysis state into an action on the main view model. Loading resets the
 * identification flow, success passes the updated document on, and idle sets the shared document
 * analysis value to pending. Nothing happens until bindObservers is called.
 */
package app.documentanalysis

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.MainViewModel
import identification.results.update.DocumentUpdate
import livedata.EventObserver
import state2.DocumentUpdateResult

class FlowResetContract(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: MainViewModel
) : InitialLoadingUseCase {

    override fun bindObservers() {
        gallazaMainViewModel.documentAnalysisViewModel.analyzationState.observe(activity, EventObserver { result ->
            when (result) {
                DocumentUpdateResult.Loading -> gallazaMainViewModel.resetIdentificationFlow()
                is DocumentUpdateResult.Success -> gallazaMainViewModel.updateDocument(result.updatedDocument)

                // Idle does not reset the flow; it only marks the document update as pending for
                // observers of documentAnalysisLiveData.
                DocumentUpdateResult.Idle -> {
                    gallazaMainViewModel.documentAnalysisLiveData.value =
                        DocumentUpdate.Pending
                }
            }
        })
    }
}
