/*
 * Callbacks a liveness processor uses to report loading, lockout, reset and errors.
 */
package liveness.zoom

interface LivenessProcessingDelegate {

    fun onShowLoading()

    fun onDeviceLockedOut()

    fun onSessionReset()

    fun onError(error: Throwable)
}
