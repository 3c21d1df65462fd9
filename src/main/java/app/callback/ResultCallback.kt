/*
 * Callback contract for receiving liveness session state changes.
 */
package app.callback

import app.sessionstate.LivenessSessionState

interface ResultCallback {


    /**
     * The state may be null, so implementations must handle a missing state.
     */
    fun onLivenessStateChanged(livenessSessionState: LivenessSessionState?)

}
