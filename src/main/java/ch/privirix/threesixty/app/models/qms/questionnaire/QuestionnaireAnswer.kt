/*
 * Holds one answer in the single field that suits its question type. withAnswer picks that field
 * from the type and leaves the others null.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import java.io.Serializable

class QuestionnaireAnswer : Serializable {
    var text: String? = null
    var number: Float? = null
    var stringList: List<String>? = null
    var keyValueList: List<QuestionnaireAnswerKeyValue>? = null
    var photoList: List<QuestionnaireAnswerKeyValue>? = null

    companion object {

        /**
         * Every branch casts with as?, so an answer of the wrong shape leaves the field null
         * instead of throwing. The list casts are unchecked, so their element types are not
         * verified.
         */
        fun withAnswer(answer: Any, questionType: QuestionnaireQuestionType): QuestionnaireAnswer {
            val questionnaireAnswer = QuestionnaireAnswer()
            when (questionType) {
                QuestionnaireQuestionType.YES_NO,
                QuestionnaireQuestionType.TEXT,
                QuestionnaireQuestionType.DISCLAIMER,
                QuestionnaireQuestionType.RADIO,
                QuestionnaireQuestionType.CONTACT_PRIVIRIX,
                QuestionnaireQuestionType.DATE_AND_TIME ->
                    questionnaireAnswer.text = answer as? String
                QuestionnaireQuestionType.MULTI_CHOICE ->
                    questionnaireAnswer.stringList = answer as? List<String>
                QuestionnaireQuestionType.DETAILED_MULTI_CHOICE ->
                    questionnaireAnswer.keyValueList = answer as? List<QuestionnaireAnswerKeyValue>
                QuestionnaireQuestionType.PHOTO ->
                    questionnaireAnswer.photoList = answer as? List<QuestionnaireAnswerKeyValue>
                // Number answers arrive as strings: "72.5" gives 72.5f, while a non-numeric string
                // makes toFloat throw NumberFormatException.
                QuestionnaireQuestionType.NUMBER,
                QuestionnaireQuestionType.NUMBER_EXTENDED ->
                    questionnaireAnswer.number = (answer as? String)?.toFloat()
            }
            return questionnaireAnswer
        }
    }


}
