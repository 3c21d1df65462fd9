package currentstep

/**
 * Defined steps hold resource ids, additional steps hold ready text, and undefined steps mix a
 * string title with a resource description.
 */
sealed class StepTextViewModel {
    data class IdentificationStepTextViewModelStepIsDefined(
        val resTitle: Int,
        var resDescriptionFullPart: Int,
    ) : StepTextViewModel()

    data class IdentificationAdditionalStepTextViewModelStepIsDefined(
        val resTitle: String,
        val resDescriptionFullPart: String
    ) : StepTextViewModel()

    data class IdentificationStepTextViewModelStepIsNotDefined(
        val customFormattedUnknownStepTitle: String,
        val customFormattedUnknownStepDescription: Int,
    ) : StepTextViewModel()
}
