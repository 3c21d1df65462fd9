/*
 * Wraps the activity's date-time answer setter as a string callback, forwarding each received
 * answer unchanged.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

internal class DateTimeAnswerSetter(
    private val activity: QuestionnaireActivity,
) : (String) -> Unit {
    override fun invoke(answer: String) {
        activity.setDateTimeAnswer(answer)
    }
}
