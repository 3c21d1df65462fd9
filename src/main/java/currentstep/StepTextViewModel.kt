/*
 * Gives a step's title and description three forms: resource ids for defined steps, strings for
 * additional steps, or a string title with a resource description otherwise.
 */
package currentstep

sealed class StepTextViewModel {
    data class StepDefinedViewModel(
        val resTitle: Int,
        var resDescriptionFullPart: Int,
    ) : StepTextViewModel()

    data class AdditionalStepDefinedViewModel(
        val resTitle: String,
        val resDescriptionFullPart: String
    ) : StepTextViewModel()

    data class StepNotDefinedViewModel(
        val customFormattedUnknownStepTitle: String,
        val customFormattedUnknownStepDescription: Int,
    ) : StepTextViewModel()
}
