/*
 * Routes request errors from LiveData to the activity's error handler through an observer bound to
 * baseActivity's lifecycle.
 */
package ch.privirix.threesixty.app.activities.services.common.questionnarie

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.utils.base.BaseActivity

internal fun observeRequestErrors(
    data: LiveData<RequestError>,
    baseActivity: BaseActivity,
    activity: QuestionnaireActivity
) = data.observe(baseActivity, Observer {
    // A newly attached observer also receives the currently stored error, if one was already set.
    activity.requestError(it)
})
