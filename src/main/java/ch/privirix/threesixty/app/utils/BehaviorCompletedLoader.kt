/*
 * Fetches the user's completed-behaviour flags and, when analytics sharing is allowed for the
 * current account, reports each flag marked COMPLETED back as "SENT" in a single update request.
 * The isLoading flag, checked and set under the instance lock, keeps overlapping calls from
 * starting a second fetch. Only the error callback clears the flag. After a response arrives,
 * further calls do nothing until release() or releaseLock() is called.
 */
package ch.privirix.threesixty.app.utils

import ch.privirix.threesixty.app.api.airshipbehavior.AirshipBehaviorApi
import ch.privirix.threesixty.app.api.airshipbehavior.endpoints.GetBehavioursCompleted
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompleted
import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompletedStatus
import ch.privirix.threesixty.app.preferences.NormalPreferences

class BehaviorCompletedLoader {

    private var isLoading: Boolean = false

    @Synchronized
    fun loadBehaviorCompleted() {
        if (!isLoading) {
            isLoading = true

            AirshipBehaviorApi().getBehavioursCompleted(object :
                GetBehavioursCompleted.Callback {
                override fun success(result: BehaviourCompleted?) {
                    // A null result is ignored and leaves isLoading set.
                    if (result != null) {
                        val covpassManager = NormalPreferences.instance()
                        val analyticsSharingAllowed =
                            covpassManager.sendAnalytics(covpassManager.userAccountId())
                        // Without analytics consent for this account, nothing is reported back.
                        if (analyticsSharingAllowed) {
                            val sendRequest = GetBehavioursCompleted.Request()
                            // Becomes true if at least one flag is COMPLETED, so no empty update
                            // is sent; for example, accountVerified and chatClosed COMPLETED with
                            // the rest not gives a request with those two fields set to "SENT" and
                            // the others left as constructed.
                            var shouldSendRequest = false
                            if (BehaviourCompletedStatus.COMPLETED == result.healthInfoCompleted) {
                                sendRequest.healthInfoCompleted = "SENT"
                                shouldSendRequest = true
                            }
                            if (BehaviourCompletedStatus.COMPLETED == result.accountVerified) {
                                sendRequest.accountVerified = "SENT"
                                shouldSendRequest = true
                            }
                            if (BehaviourCompletedStatus.COMPLETED == result.hasChildProfile) {
                                sendRequest.hasChildProfile = "SENT"
                                shouldSendRequest = true
                            }
                            if (BehaviourCompletedStatus.COMPLETED == result.childProfileVerified) {
                                sendRequest.childProfileVerified = "SENT"
                                shouldSendRequest = true
                            }
                            if (BehaviourCompletedStatus.COMPLETED == result.chatClosed) {
                                sendRequest.chatClosed = "SENT"
                                shouldSendRequest = true
                            }
                            if (BehaviourCompletedStatus.COMPLETED == result.accountRegistered) {
                                sendRequest.accountRegistered = "SENT"
                                shouldSendRequest = true
                            }
                            if (BehaviourCompletedStatus.COMPLETED == result.accountIdentified) {
                                sendRequest.accountIdentified = "SENT"
                                shouldSendRequest = true
                            }
                            if (shouldSendRequest) {
                                // A new api instance sends the update, and no callback observes
                                // its outcome here.
                                val api = AirshipBehaviorApi()
                                api.updateBehavioursCompleted(sendRequest)
                            }
                        }
                    }
                }

                override fun error(error: RequestError?) {
                    // Clearing the flag lets a later load() retry after a failed request.
                    releaseLock()
                }

            })
        }
    }

    fun releaseLock() {
        isLoading = false
    }

    companion object {

        /**
         * Goes through the shared instance from Privirix, so the isLoading guard covers all
         * callers.
         */
        @JvmStatic
        fun load() {
            Privirix.behaviourCompleted().loadBehaviorCompleted()
        }

        /**
         * Clears the shared instance's flag so the next load() fetches again.
         */
        fun release() {
            Privirix.behaviourCompleted().releaseLock()
        }
    }
}
