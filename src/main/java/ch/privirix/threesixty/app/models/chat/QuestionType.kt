/*
 * Plain enum of two question categories with no extra state or behavior.
 */
package ch.privirix.threesixty.app.models.chat

enum class QuestionType {
    ANAMNESIS, TRIAGE
}
