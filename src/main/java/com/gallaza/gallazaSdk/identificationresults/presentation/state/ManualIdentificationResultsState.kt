/*
 * Models the steps of checking a manual identification, from not started through waiting to
 * success, failure or suspicion.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

import identification.results.ui.ManualIdentificationResultsUIViewModel

sealed class ManualIdentificationResultsState {
    object NotStartedChecking: ManualIdentificationResultsState()
    /**
     * The waiting time is kept as text, not as a number.
     */
    data class WaitingForResults(val time: String): ManualIdentificationResultsState()
    data class ManualIdentificationResultSuccess(val identificationResults: ManualIdentificationResultsUIViewModel):
        ManualIdentificationResultsState()
    /**
     * The error text is nullable, so a failure may arrive without any message.
     */
    data class ManualIdentificationResultFailed(val gallazaErrorResponse: String?): ManualIdentificationResultsState()
    object ManualIdentificationResultSuspected: ManualIdentificationResultsState()
}
