package liveness2

import app.callback.ResultCallback
import app.sessionstate.LivenessSessionState

/** A screen that follows the liveness session: it is told each state the session reaches. */
interface LivenessSessionListener : ResultCallback {

    fun onLivenessSessionState(livenessSessionResponseState: LivenessSessionState)

    /** The liveness presenter reports through ResultCallback; states it has none for are skipped. */
    override fun onLivenessStateChanged(livenessSessionState: LivenessSessionState?) {
        if (livenessSessionState != null) onLivenessSessionState(livenessSessionState)
    }
}
