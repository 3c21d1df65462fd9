package ch.privirix.threesixty.app.models.qms.questionnaire

import java.io.Serializable

/**
 * One option of a choice question. key is what is answered, label what is shown.
 */
class QuestionnaireQuestionOption : Serializable {
    var key: String? = null
    var label: String? = null
    var noDetail: Boolean? = null
    var optional: Boolean? = null

    /**
     * Options of a detailed multi choice take free input.
     */
    fun mapToMultiChoice(isInputRequired: Boolean): MultiChoice = MultiChoice(
        id = key ?: "",
        label = label ?: "",
        input = isInputRequired,
        noDetail = noDetail ?: false,
        isOptional = optional ?: false
    )
}
