/*
 * Shows the exit confirmation for face reauthentication: show builds an alert dialog from fixed
 * title, description and button strings, displays it, then recolors its buttons. The negative
 * button only dismisses the dialog, while the positive one asks the hosting activity's exit
 * handler to cancel. The activity passed in must therefore be a FaceReauthenticationActivity, or a
 * confirm tap throws ClassCastException.
 */
package app.reauth

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.AlertDialogCreator
import app.dialogs.AlertDialogFactory
import app.dialogs.applyButtonColors
import app.flow.ExitDialog
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity
import com.gallazaSdk.R

/**
 * Exit dialog handler for face reauthentication specific dialog with reauth logic
 */
class ExitConfirmationDialog(
    private val activity: AppCompatActivity
) : ExitDialog {

    /**
     * Assigned only in show, so reading it before the first show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeAppAlertDialog: AlertDialog

    val dismissAction: (DialogInterface, Int) -> Unit = { dialog, _ -> dialog.dismiss() }
    /**
     * The cast runs on tap rather than at construction, so a wrong activity type goes unnoticed
     * until the user confirms.
     */
    val confirmAction: (DialogInterface, Int) -> Unit = { _, _ ->
        (activity as FaceReauthenticationActivity).exitHandler().cancel()
    }

    override fun show() {
        // Each call builds a new dialog and overwrites the field, so an earlier dialog is no
        // longer referenced here.
        closeAppAlertDialog = AlertDialogCreator.createDialog(
            AlertDialogFactory.createAlertDialogBuilder(
                activity,
                R.string.gallaza_face_reauthentication_exit_alert_title,
                R.string.gallaza_face_reauthentication_exit_alert_description,
                R.string.gallaza_alert_negative_button_abort_identification_information,
                R.string.gallaza_alert_positive_button_abort_identification_information,
                dismissAction,
                confirmAction
            )
        )
        closeAppAlertDialog.show()
        // Runs after show, because an AlertDialog creates its buttons only once it is shown.
        closeAppAlertDialog.applyButtonColors(activity)
    }
}
