/*
 * Relays each telemedicine-confirmation summary to the questionnaire activity, as a function
 * object usable directly as an observer or callback.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.models.qms.questionnaire.SummaryQmsView

internal class TelemedicineConfirmationObserver(
    private val activity: QuestionnaireActivity
) : (SummaryQmsView) -> Unit {
    override fun invoke(telemedicineConfirmation: SummaryQmsView) {
        activity.questionnaireTelemedicineConfirmation(telemedicineConfirmation)
    }
}
