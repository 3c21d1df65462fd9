package identification.results.ui

import app.document.model.Step2
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum

/**
 * Image, divider and state are mutable, and changing them changes equality and hash.
 */
data class IdentificationResultsStepUIViewModel(
    val step: Step2,
    var stepImageRes: Int,
    var stepDividerRes: Int,
    val resultsTitleViewModel: ResultsTitleViewModel,
    var stepState: IdentificationResultsStepStateEnum
)
