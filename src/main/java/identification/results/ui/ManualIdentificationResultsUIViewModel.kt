package identification.results.ui

/**
 * Holds only whether the identification was manually approved.
 */
internal data class ManualIdentificationResultsUIViewModel(
    val manualApproved: Boolean
)
