/*
 * Carries an attachment's id, title, optional file and type as a Parcelable. The companion
 * converter builds it from an AttachmentCard, and CREATOR rebuilds it from a parcel. It can also
 * become a questionnaire answer keyed by its type text. The order in which the four fields are
 * written and read must match exactly.
 */
package ch.privirix.threesixty.app.models.attachments

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireAnswerKeyValue
import java.io.File

data class AttachmentTransfer(
        var id: String = "",
        var title: String = "",
        var file: File? = null,
        var type: AttachmentCard.AttachmentType = AttachmentCard.AttachmentType.UNKNOWN) : Parcelable {

    /**
     * Returns an empty answer when the type's text is empty; otherwise the answer holds the type
     * text and this id as the photo id.
     */
    fun toQuestionnaireAnswer(): Any {
        val questionnaireAnswer = QuestionnaireAnswerKeyValue()
        if (!this.type.type.isEmpty()) {
            questionnaireAnswer.setAnswer(this.type.type)
            questionnaireAnswer.setPhotoId(this.id)
        }
        return questionnaireAnswer
    }

    fun hasId() = !TextUtils.isEmpty(id)

    /**
     * Fields go in the order id, title, file, type name, and createFromParcel reads them in that
     * same order, so reordering either side breaks restoration.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeSerializable(file)
        // The enum is stored by its name so that valueOf can restore it; valueOf throws if the
        // name matches no constant.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        fun convertAttachmentTransfer(attachmentCard: AttachmentCard): AttachmentTransfer {
            // A null card id becomes an empty string, so hasId reports false for the result.
            return AttachmentTransfer(attachmentCard.id() ?: "",
                    attachmentCard.title(), attachmentCard.file(),
                    attachmentCard.type())
        }

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<AttachmentTransfer> {
            override fun createFromParcel(parcel: Parcel): AttachmentTransfer {
                return AttachmentTransfer(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as File?,
                    AttachmentCard.AttachmentType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<AttachmentTransfer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
