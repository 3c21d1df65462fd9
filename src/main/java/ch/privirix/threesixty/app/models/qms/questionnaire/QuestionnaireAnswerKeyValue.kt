package ch.privirix.threesixty.app.models.qms.questionnaire

import java.io.Serializable

/**
 * An answer given as a key with details: a chosen option with its free text, or an attachment
 * type with the attachment's id.
 */
class QuestionnaireAnswerKeyValue : Serializable {
    var key: String? = null
    var details: String? = null
    val answer: String?
        get() = key

    fun setAnswer(answer: String) {
        key = answer
    }

    fun setPhotoId(photoId: String?) {
        details = photoId
    }
}
