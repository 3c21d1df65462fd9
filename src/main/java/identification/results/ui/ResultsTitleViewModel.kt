/*
 * A step title, given either as a plain string or as two Ints where the second is nullable.
 */
package identification.results.ui

sealed class ResultsTitleViewModel {

    data class ResultsTitleStringProvided(val stepTitle: String) : ResultsTitleViewModel()

    data class ResultsTitleIntProvided(val stepTitleStart: Int, val stepTitleEnd: Int?) :
        ResultsTitleViewModel()
}
