/*
 * Suspends while collecting, showing each loading status in the activity's dialog until the flow
 * ends or the coroutine is cancelled.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import ch.privirix.threesixty.app.models.loading.LoadingStatus

import kotlinx.coroutines.flow.Flow

internal suspend inline fun collectDialogLoading(
    flow: Flow<LoadingStatus>,
    activity: QuestionnaireActivity
) = flow.collect {
    activity.showDialogLoading(it)
}
