/*
 * Eleven question kinds, each mapped to an answer field by QuestionnaireAnswer.withAnswer, so a
 * new constant needs a branch there.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

enum class QuestionnaireQuestionType {
    YES_NO,
    TEXT,
    MULTI_CHOICE,
    DETAILED_MULTI_CHOICE,
    RADIO,
    NUMBER,
    NUMBER_EXTENDED,
    DISCLAIMER,
    PHOTO,
    DATE_AND_TIME,
    CONTACT_PRIVIRIX
}
