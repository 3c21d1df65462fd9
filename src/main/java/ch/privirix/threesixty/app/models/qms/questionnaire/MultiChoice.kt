/*
 * A parcelable option of a multiple-choice question, with mutable selection and input state.
 * toQuestionnaireAnswer turns the option into an answer value.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiChoice(var id: String = "",
                       var label: String = "",
                       var isSelected: Boolean = false,
                       var input: Boolean = false,
                       var noDetail: Boolean = false,
                       var inputText: String? = null,
                       var isOptional: Boolean = false) : Parcelable {

    /**
     * Options with input set become a key/value pair of id and inputText, which may be null. All
     * other options answer with the bare id string, so callers must handle both shapes.
     */
    fun toQuestionnaireAnswer(): Any = when {
        input -> QuestionnaireAnswerKeyValue().apply {
            key = id
            details = inputText
        }
        else -> id
    }

}
