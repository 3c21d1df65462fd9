package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * How far the questionnaire is: the number of questions answered so far out of all.
 */
@Parcelize
data class QuestionnaireProgress(

    @Expose
    @SerializedName("current")
    var current: Int? = null,

    @Expose
    @SerializedName("count")
    var count: Int? = null

) : Parcelable
