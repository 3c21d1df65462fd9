/*
 * Passes each Boolean the flow emits to showLoading, suspending the caller until the flow
 * completes.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import kotlinx.coroutines.flow.Flow

suspend fun collectLoading(flow: Flow<Boolean>, activity: AppointmentSlotActivity) {
    flow.collect {
        activity.showLoading(it)
    }
}
