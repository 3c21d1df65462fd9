/*
 * Registers a lifecycle-bound observer that passes each emitted questionnaire list to the
 * activity; observation stops when baseActivity is destroyed.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import androidx.lifecycle.LiveData

import ch.privirix.threesixty.app.utils.base.BaseActivity

internal fun observeQuestionnaireList(
    data: LiveData<ArrayList<*>>,
    baseActivity: BaseActivity,
    activity: QuestionnaireActivity
) = data.observe(baseActivity) { questionnaireList ->
    activity.onQuestionnaireList(questionnaireList)
}
