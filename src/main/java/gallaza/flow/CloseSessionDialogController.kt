/*
 * Shows a non-cancelable close-confirmation dialog each time the main view model's
 * cameraViewModelCreated LiveData emits ResultsRoute.Exit. showCloseDialog only registers the
 * observer, which is tied to the activity's lifecycle, so the dialog is built later, when Exit
 * arrives. The most recently built dialog is kept in dialog so that hideCloseDialog can cancel it.
 */
package gallaza.flow

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallazaSdk.R
import identification.results.route.ResultsRoute

/**
 * Owns the dialog that confirms session close.
 */
class CloseSessionDialogController(
    private val gallazaMainViewModel: GallazaViewModel,
) :
    CloseDialogController {
    /**
     * Null until the first Exit route, so hideCloseDialog does nothing before then; each new Exit
     * replaces it.
     */
    var dialog: AlertDialog? = null

    private fun buildCloseDialog(activity: AppCompatActivity) {
        val alertBuilder = AlertDialog.Builder(activity, R.style.GallazaStyleAlertDialog)
        val layoutInflater = (activity).layoutInflater
        val dialogView: View =
            layoutInflater.inflate(
                R.layout.gallaza_dialog_identification_session_on_close_sdk_user_action_v2,
                null,
            )

        alertBuilder.setView(dialogView)
        dialog = alertBuilder.create()
        // Back presses and outside taps cannot close it, so hideCloseDialog is the shown way to
        // remove it.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    override fun showCloseDialog(activity: AppCompatActivity) {
        // Each call registers a new observer, and the activity's lifecycle removes it when the
        // activity is destroyed.
        gallazaMainViewModel.cameraViewModelCreated.observe(activity) { startRoute ->
            onCloseState(
                startRoute,
                activity,
            )
        }
    }

    private fun onCloseState(
        startRoute: ResultsRoute?,
        activity: AppCompatActivity,
    ) {
        if (startRoute == ResultsRoute.Exit) {
            buildCloseDialog(activity)
        }
    }

    override fun hideCloseDialog() {
        dialog?.cancel()
    }
}
