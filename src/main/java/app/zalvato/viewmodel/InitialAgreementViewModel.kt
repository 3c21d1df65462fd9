/*
 * Holds agreement results for observers, fed from the shared ResultStateHolder state.
 */
package app.zalvato.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.agreement.InitialAgreementDataModel
import state.ResultStateHolder

class InitialAgreementViewModel : ViewModel() {

    private val results = MediatorLiveData<InitialAgreementDataModel>()

    init {
        // Mirror every non-null value published by the shared state holder
        results.addSource(ResultStateHolder.state) { onSourceChanged(it) }
    }

    /**
     * Returns the mediator itself, so callers can observe it.
     */
    fun getResults(): MediatorLiveData<InitialAgreementDataModel> {
        return results
    }

    /**
     * Null values are dropped, so observers keep the last agreement. Setting the value this way
     * must happen on the main thread.
     */
    fun setResults(agreement: InitialAgreementDataModel?) {
        if (agreement == null) {
            return
        }

        results.value = agreement
    }

    private fun onSourceChanged(zalvaToData: InitialAgreementDataModel?) {
        setResults(zalvaToData)
    }
}
