/*
 * Hooks the activity's update handler to questionnaire responses, tied to baseActivity's
 * lifecycle, so responses arrive only while it is at least started.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import androidx.lifecycle.LiveData

import ch.privirix.threesixty.app.models.qms.questionnaire.QuestionnaireResponse
import ch.privirix.threesixty.app.utils.base.BaseActivity

internal fun observeQuestionnaireUpdates(
    data: LiveData<QuestionnaireResponse>,
    baseActivity: BaseActivity,
    activity: QuestionnaireActivity
) = data.observe(baseActivity) { response ->
    activity.onQuestionnaireUpdated(response)
}
