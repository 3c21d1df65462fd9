package app.liveness2

import androidx.lifecycle.LifecycleOwner
import app.callback.ResultCallback

/**
 * View contract for liveness loading and error dialogs
 */
interface LivenessView {
    /**
     * Clears the result callback and closes both the error and loading dialogs.
     */
    fun dismissAll()
    fun dismissLoadingDialog()
    fun showLoadingDialog()
    /**
     * Starts the flow: loading dialog, session token request, then the FaceTec launch.
     */
    fun attach(lifecycleOwner: LifecycleOwner, callback: ResultCallback?)
    fun hideDialog()
    fun showErrorDialog(errorMessageResource: Int)
}
