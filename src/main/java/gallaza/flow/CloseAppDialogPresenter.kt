/*
 * Builds and shows the abort-identification alert for the activity. Its negative button dismisses
 * it, and its positive button either signals the camera session or releases the session view
 * model's resources. Each showCloseAppDialog call builds a new dialog and replaces the stored one.
 */
package gallaza.flow

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.AlertDialogCreator
import app.dialogs.AlertDialogFactory
import app.dialogs.applyButtonColors
import app.viewmodel.GallazaViewModel
import com.gallazaSdk.R
import livedata.Event

internal class CloseAppDialogPresenter(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: GallazaViewModel,
) : CloseAppDialogContract {
    /**
     * Set only by showCloseAppDialog, so reading it before the first call throws.
     */
    lateinit var closeAppAlertDialog: AlertDialog

    val dismissListener: Function2<DialogInterface, Int, Unit> = DismissDialogAction

    /**
     * Only an explicit true from isAdditionalSupportEnabled posts Event(true) to
     * cameraSessionLiveData. A false flag or a null flow store both release resources.
     */
    val abortConfirmListener: Function2<DialogInterface, Int, Unit> = { _, _ ->
        if (gallazaMainViewModel.getIdentificationFlowStore()?.isAdditionalSupportEnabled() == true) {
            gallazaMainViewModel.cameraSessionLiveData.setValue(Event(true))
        } else {
            gallazaMainViewModel.releaseResources()
        }
    }

    override fun showCloseAppDialog() {
        closeAppAlertDialog = AlertDialogCreator.createDialog(
            AlertDialogFactory.createAlertDialogBuilder(
                activity,
                R.string.gallaza_alert_title_abort_identification_information,
                R.string.gallaza_alert_message_abort_identification_information,
                R.string.gallaza_alert_negative_button_abort_identification_information,
                R.string.gallaza_alert_positive_button_abort_identification_information,
                dismissListener,
                abortConfirmListener
            )
        )
        closeAppAlertDialog.show()
        // The colors are applied after show because an AlertDialog's buttons are only available
        // once it is shown.
        closeAppAlertDialog.applyButtonColors(activity)
    }
}
