/*
 * Exposes one backend resource of behaviour-completion flags. Init builds its service from the
 * adapter for the backend URL, and both methods delegate to that one endpoint.
 */
package ch.privirix.threesixty.app.api.airshipbehavior

import ch.privirix.threesixty.app.api.airshipbehavior.endpoints.GetBehavioursCompleted
import ch.privirix.threesixty.app.api.base.ApiBase

class AirshipBehaviorApi : ApiBase() {

    // Services
    private val getBehavioursCompleted: GetBehavioursCompleted

    init {
        val adapter = adapter(backendUrl())
        getBehavioursCompleted = GetBehavioursCompleted(adapter.create(GetBehavioursCompleted.Service::class.java))
    }

    fun getBehavioursCompleted(callback: GetBehavioursCompleted.Callback) {
        getBehavioursCompleted.execute(callback)
    }

    /**
     * Sends a POST without waiting for an outcome, because the endpoint discards both success and
     * error.
     */
    fun updateBehavioursCompleted(request: GetBehavioursCompleted.Request) {
        getBehavioursCompleted.execute(request)
    }
}
