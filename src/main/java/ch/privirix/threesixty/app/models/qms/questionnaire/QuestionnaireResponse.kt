/*
 * Carries one questionnaire reply, read by Gson from the JSON keys named in each annotation and
 * passed between Android components as a Parcelable. The progress percentage comes from the
 * progress counts and from whether a pending question is present.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcelable

import ch.privirix.threesixty.app.models.attachments.AttachmentTransferQuestionResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionnaireResponse(

    @Expose
    @SerializedName("version")
    var version: String? = null,

    @Expose
    @SerializedName("language")
    var language: String? = null,

    @Expose
    @SerializedName("results")
    var answers: List<QuestionnaireAnswer> = ArrayList(),

    @Expose
    @SerializedName("question")
    var question: QuestionnaireQuestion? = null,

    @Expose
    @SerializedName("progress")
    var progress: QuestionnaireProgress? = null,

    @Expose
    @SerializedName("checksum")
    var checksum: String? = null,

    @Expose
    @SerializedName("attachment_transfers")
    var attachmentTransfers: ArrayList<AttachmentTransferQuestionResponse> = ArrayList()

) : Parcelable {
    // Percentage of answered questions, counting a pending question as answered, capped at 100.
    fun getProgressPer100() : Int {
        val progress = this.progress ?: return 0
        val count = progress.count ?: return 0
        val current = progress.current ?: return 0
        // Also guards the division below against a zero or negative total, so a missing or empty
        // count yields 0.
        if (count <= 0) return 0
        // Truncating: current 1, count 3, question pending gives 2/3*100 = 66.
        val percent = ((current + (if (question != null) 1 else 0)).toFloat() / count * 100).toInt()
        // A pending question on the last step can overshoot: current 8, count 8 plus one gives
        // 112, clamped to 100.
        return if (percent <= 100) percent else 100
    }
}
