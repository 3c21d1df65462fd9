/*
 * Pairs the raw questionnaire JSON with its classifier result. Derived flags read the media
 * request and the AI recommendation.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SummaryQmsView(
    var rawQuestionnaireJson: String,
    var tmc: TelemedicineClassifierDetailQmsView
) : Parcelable {
    /**
     * True for any media request value except NONE.
     */
    val isMediaRequested: Boolean
        get() = tmc.mediaRequested != MediaRequestedEnum.NONE
    val isGP: Boolean
        get() = TypeAiRecommendationQmsEnum.GP == tmc.aiRecommendation
    val isTLC: Boolean
        get() = TypeAiRecommendationQmsEnum.TLC == tmc.aiRecommendation
}
