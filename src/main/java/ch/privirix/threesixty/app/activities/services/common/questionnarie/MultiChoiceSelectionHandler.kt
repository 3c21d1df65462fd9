/*
 * Passes a possibly null list of selected multi-choice answers to the activity's handling, as a
 * function object for callbacks.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.models.qms.questionnaire.MultiChoice

internal class MultiChoiceSelectionHandler(
    private val activity: QuestionnaireActivity,
) : (List<MultiChoice>?) -> Unit {
    override fun invoke(answers: List<MultiChoice>?) {
        activity.handleMultiChoiceSelection(answers)
    }
}
