/*
 * Routes each treatment plan emitted by the live data to the questionnaire's confirmation method,
 * observing only while the given activity's lifecycle is active.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import androidx.lifecycle.LiveData
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.utils.base.BaseActivity

internal fun observeTreatmentPlanConfirmation(
    data: LiveData<TreatmentPlan>,
    activity: BaseActivity,
    questionnaire: QuestionnaireActivity,
) {
    data.observe(activity, questionnaire::treatmentPlanConfirmation)
}
