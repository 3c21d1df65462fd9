/*
 * Serializable triage question model whose question() yields an empty string when the text is
 * null.
 */
package ch.privirix.threesixty.app.models.chat

import java.io.Serializable

data class TriageQuestion(
        var id: Int = 0,
        var question: String? = null,
        var type: QuestionType? = null,
        var possibleAnswers: List<PossibleAnswer>? = null
) : Serializable {
    fun question(): String {
        return question ?: ""
    }
}
