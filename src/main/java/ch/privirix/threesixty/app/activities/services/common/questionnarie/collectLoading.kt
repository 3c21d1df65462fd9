/*
 * Suspends while collecting, passing each boolean to the activity's loading indicator until the
 * flow ends.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import kotlinx.coroutines.flow.Flow

internal suspend inline fun collectLoading(
    flow: Flow<Boolean>,
    activity: QuestionnaireActivity
) = flow.collect {
    activity.showLoading(it)
}
