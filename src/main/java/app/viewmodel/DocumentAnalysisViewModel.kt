/*
 * Bridges document analysis use cases to LiveData for the screen. After initialize supplies the
 * disposable container and schedulers, runDocumentAnalysis subscribes to the initial source on the
 * io scheduler and maps each outcome or error onto resultState and loadingState on the main
 * scheduler. start hands this object as a callback to the follow-up use case, and its deliver
 * calls land in analyzationState. Values set on loadingState, resultState and analyzationState are
 * wrapped in Event.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.core.SchedulerProvider
import app.documentanalysis.DocumentAnalysisCallback
import app.documentanalysis.DocumentAnalysisSource
import app.documentanalysis.DocumentAnalysisUseCase
import identification.results.update.DocumentUpdate
import identification.results.update.ResultsEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import livedata.Event
import state2.DocumentUpdateResult
import state2.Outcome

public class DocumentAnalysisViewModel : DocumentAnalysisCallback {

    public lateinit var getDocumentAnalysisInitiallyUseCase: DocumentAnalysisSource
    public lateinit var getDocumentAnalysisAfterInitialUseCase: DocumentAnalysisUseCase

    private lateinit var identificationSessionDisposable: CompositeDisposable
    private lateinit var rxJavaUtils: SchedulerProvider

    public val loadingState: MutableLiveData<Event<Boolean>> = MutableLiveData()
    public val resultState: MutableLiveData<Event<ResultsEvent>> = MutableLiveData()
    public val currentProgress: MutableLiveData<DocumentUpdate> =
        MutableLiveData<DocumentUpdate>()

    public val analyzationState: MutableLiveData<Event<DocumentUpdateResult>> =
        MutableLiveData()

    /**
     * Must run before runDocumentAnalysis, since both lateinit fields are read there and would
     * throw if unset.
     */
    fun initialize(
        identificationSessionDisposable: CompositeDisposable,
        rxJavaUtils: SchedulerProvider
    ) {
        this.identificationSessionDisposable = identificationSessionDisposable
        this.rxJavaUtils = rxJavaUtils
    }

    fun runDocumentAnalysis() {
        // Adding to the shared CompositeDisposable ties the subscription's lifetime to whoever
        // owns and clears that container.
        identificationSessionDisposable.add(
            getDocumentAnalysisInitiallyUseCase
                .observe()
                .subscribeOn(rxJavaUtils.ioScheduler)
                .observeOn(rxJavaUtils.mainScheduler)
                .doOnSubscribe { disposable -> onAnalysisStarted(disposable) }
                .subscribe({ onAnalysisResult(outcome = it) }, { onAnalysisError(error = it) })
        )
    }

    private fun onAnalysisStarted(disposable: Disposable) {
        resultState.value = Event(ResultsEvent.Dismissed)
    }

    /**
     * Only Done and Pending change state; any other outcome leaves loadingState and resultState as
     * they were.
     */
    private fun onAnalysisResult(outcome: Outcome) {
        if (outcome == Outcome.Done) {
            loadingState.value = Event(true)
            resultState.value = Event(ResultsEvent.Confirmed)
        } else if (outcome == Outcome.Pending) {
            resultState.value = Event(ResultsEvent.Cancelled)
        }
    }

    private fun onAnalysisError(error: Throwable) {
        resultState.value = Event(ResultsEvent.Cancelled)
    }

    /**
     * Results requested by start arrive here.
     */
    override fun deliver(documentAnalyzationState: DocumentUpdateResult) {
        analyzationState.value = Event(documentAnalyzationState)
    }

    fun start() {
        getDocumentAnalysisAfterInitialUseCase.requestAnalysis(this)

    }
}
