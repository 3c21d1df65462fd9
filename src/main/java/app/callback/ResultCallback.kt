package app.callback

import app.sessionstate.LivenessSessionState

interface ResultCallback {


    /**
     * Implementations receive the session state, which may be null.
     */
    fun onBackPressed2(livenessSessionState: LivenessSessionState?)

}
