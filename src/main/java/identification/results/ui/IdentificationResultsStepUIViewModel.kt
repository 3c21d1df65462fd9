/*
 * One step's display data, where the image and divider resource ids and the state are var, so they
 * change in place after creation.
 */
package identification.results.ui

import app.document.model.IdentificationStep
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum

data class IdentificationResultsStepUIViewModel(
    val step: IdentificationStep,
    var stepImageRes: Int,
    var stepDividerRes: Int,
    val resultsTitleViewModel: ResultsTitleViewModel,
    var stepState: IdentificationResultsStepStateEnum
)
