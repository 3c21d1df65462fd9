/*
 * A single flag recording whether manual identification was approved.
 */
package identification.results.ui

data class ManualIdentificationResultsUIViewModel(
    val manualApproved: Boolean
)
