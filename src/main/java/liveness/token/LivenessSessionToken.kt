package liveness.token

/** The session token a FaceTec liveness session is started with. */
data class LivenessSessionToken(val token: String)
