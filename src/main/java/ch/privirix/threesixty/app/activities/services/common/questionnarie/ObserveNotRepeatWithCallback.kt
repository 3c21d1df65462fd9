/*
 * Observes any live data under the given activity's lifecycle, reacting to each update through the
 * callback built for the questionnaire.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import androidx.lifecycle.LiveData
import ch.privirix.threesixty.app.utils.base.BaseActivity

internal fun observeNotRepeatWithCallback(
    data: LiveData<*>,
    activity: BaseActivity,
    questionnaire: QuestionnaireActivity,
) {
    data.observe(activity, notRepeatCallback(questionnaire))
}
