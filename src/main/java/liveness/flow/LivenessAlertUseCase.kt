/*
 * Declares showing, dismissing and reading the liveness loading dialog.
 */
package liveness.flow

import androidx.appcompat.app.AlertDialog

internal interface LivenessAlertUseCase {
    fun showLoadingAlert()
    fun dismissAlert()
    fun getAlertDialog(): AlertDialog?
}
