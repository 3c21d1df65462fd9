/*
 * Follows the outcome of a manual identification and exposes it to the UI. Creating the ViewModel
 * starts the waiting and subscribes to the results stream at once. Each mapped result becomes a
 * ManualIdentificationResultsState in LiveData. Waiting results also update a time text that is
 * prefixed with the title passed to the constructor. The work runs on the io scheduler and results
 * arrive on the main scheduler. The subscription lives until onCleared. waitingState changes only
 * when the caller calls markFinished.
 */
package gallaza.results.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.core.SchedulerProvider

import com.gallaza.gallazaSdk.identificationresults.data.models.ManualIdentificationResults
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult.ManualIdentificationResultFailed
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult.ManualIdentificationResultSuccess
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult.ManualIdentificationResultSuspected
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult.WaitingForResults
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualIdentificationResultsState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState

import identification.ManualIdentificationFlow

import identification.results.ui.ManualIdentificationResultsUIViewModel

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ManualIdentificationResultsViewModel(
    private val checkingResultsUseCase: ManualIdentificationFlow,
    private val rxJavaUtils: SchedulerProvider, timeTitle: String,
) : ViewModel() {
    /**
     * Holds the results subscription so that onCleared can stop it when the ViewModel goes away.
     */
    private val disposables = CompositeDisposable()

    private val _results = MutableLiveData<ManualIdentificationResultsState>()

    val results: LiveData<ManualIdentificationResultsState>
        get() = _results

    /**
     * Stays WAITING until markFinished is called; incoming results never change it.
     */
    private val _waitingState = MutableStateFlow(ManualWaitingScreenState.WAITING)
    val waitingState: StateFlow<ManualWaitingScreenState> = _waitingState

    /**
     * Stays empty until the first WaitingForResults item arrives.
     */
    private val _time = MutableStateFlow("")
    val timeText: StateFlow<String> = _time

    init {
        // setValue needs the main thread, so the ViewModel must be built there; observers see
        // NotStartedChecking before any result.
        _results.setValue(ManualIdentificationResultsState.NotStartedChecking)
        subscribeToResults(timeTitle)
    }

    fun markFinished() {
        _waitingState.value = ManualWaitingScreenState.FINISHED
    }

    /** Triggered when this class is about to be destroyed.  */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Starts waiting and subscribes to manual identification results.
     */
    private fun subscribeToResults(timeTitle: String) {
        // Waiting is started on the use case before its results stream is subscribed.
        checkingResultsUseCase.startWaiting();
        // Results are delivered on the main scheduler because handleResult assigns LiveData values
        // directly, and that assignment must happen on the main thread.
        val disposable =
            checkingResultsUseCase.results
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .subscribe { manualIdentificationMappedResult: ManualIdentificationMappedResult ->
                    handleResult(
                        manualIdentificationMappedResult,
                        timeTitle
                    )
                }
        disposables.add(disposable)
    }

    /** Posts error message to UI.  */
    private fun postFailure(message: String?) {
        _results.value = ManualIdentificationResultsState.ManualIdentificationResultFailed(message)
    }

    private fun handleResult(
        manualIdentificationMappedResult: ManualIdentificationMappedResult,
        timeTitle: String,
    ) {
        when (manualIdentificationMappedResult) {
            is ManualIdentificationResultSuccess -> {
                postSuccess(manualIdentificationMappedResult.manualIdentificationResults)
            }

            is ManualIdentificationResultFailed -> {
                postFailure(manualIdentificationMappedResult.string)
            }

            is WaitingForResults -> {
                // The title and time are joined with a space, so the title "Time:" and the time 30
                // give "Time: 30".
                _time.value = "$timeTitle " + manualIdentificationMappedResult.time
                _results.value = ManualIdentificationResultsState.WaitingForResults(manualIdentificationMappedResult.time)
            }

            // Matched by equality, with no type check, because the suspected result is a single
            // object.
            ManualIdentificationResultSuspected -> {
                _results.value = ManualIdentificationResultsState.ManualIdentificationResultSuspected
            }
        }
    }

    /**
     * Only the manualApproved flag reaches the UI model; the rest of the results object is
     * dropped.
     */
    private fun postSuccess(manualIdentificationResult: ManualIdentificationResults) {
        _results.value =
            ManualIdentificationResultsState.ManualIdentificationResultSuccess(
                ManualIdentificationResultsUIViewModel(
                    manualIdentificationResult.manualApproved,
                )
            )
    }

    companion object
}
