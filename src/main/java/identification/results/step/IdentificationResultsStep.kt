/*
 * Two sealed variants carry an identical list of per-step result view models, so only the variant
 * type tells them apart.
 */
package identification.results.step

import identification.results.ui.IdentificationResultsStepUIViewModel

sealed class IdentificationResultsStep {

    data class UnavailableResultsStep(
        val results: List<IdentificationResultsStepUIViewModel>
    ) : IdentificationResultsStep()

    data class AvailableResultsStep(
        val results: List<IdentificationResultsStepUIViewModel>

    ) : IdentificationResultsStep()
}
