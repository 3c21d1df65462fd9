/*
 * Wraps the activity's free-text answer setter as a string callback, forwarding each answer
 * unchanged.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

internal class FreeTextAnswerSetter(
    private val activity: QuestionnaireActivity,
) : (String) -> Unit {
    override fun invoke(answer: String) {
        activity.setFreeTextAnswer(answer)
    }
}
