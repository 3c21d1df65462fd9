/*
 * Callback contract that adds a cancel notification to result callbacks.
 */
package app.callback

interface CancelableResultCallback : ResultCallback {
    fun onCancel()
}
