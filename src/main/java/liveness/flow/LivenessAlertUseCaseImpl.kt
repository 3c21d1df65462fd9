/*
 * Holds one loading dialog per instance. A new dialog is built each time showLoadingAlert runs
 * while none is showing. dismissAlert and getAlertDialog act on the most recently stored dialog,
 * which setAlertDialog can also replace.
 */
package liveness.flow

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gallazaSdk.R

internal class LivenessAlertUseCaseImpl(
    private val activity: AppCompatActivity,
    private val layoutInflater: LayoutInflater,
) : LivenessAlertUseCase {
    private var alertDialog: AlertDialog? = null

    override fun getAlertDialog(): AlertDialog? = alertDialog

    fun setAlertDialog(dialog: AlertDialog?) {
        alertDialog = dialog
    }

    override fun showLoadingAlert() {
        // Returning early keeps a second call from stacking a new dialog over a visible one.
        if (alertDialog?.isShowing == true) {
            return
        }
        val alertDialogBuilder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        val view = layoutInflater.inflate(R.layout.gallaza_dialog_liveness_id_check_loading_v2, null)
        alertDialogBuilder.setView(view)
        alertDialog = alertDialogBuilder.create()
        // Because the dialog is not cancelable, the back key and taps outside it do not close it;
        // only a dismiss call does.
        alertDialog?.setCancelable(false)
        alertDialog?.show()
    }

    override fun dismissAlert() {
        alertDialog?.dismiss()
    }
}
