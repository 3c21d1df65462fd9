/*
 * Builds and shows a two-button restart confirmation dialog on onContinue and dismisses it on
 * onCancel. The negative button only dismisses the dialog. The positive button first runs the
 * back-action handler and then dismisses. The last dialog shown is kept in restartDialog so that
 * onCancel can reach it.
 */
package gallaza.flow

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.AlertDialogCreator
import app.dialogs.AlertDialogFactory
import app.dialogs.applyButtonColors
import com.gallazaSdk.R

/**
 * Shows the restart confirmation dialog.
 */
internal class RestartIdentificationDialog(
    private val activity: AppCompatActivity,
    private val restartAndNavigateToIdentificationSessionInitialViewUseCase: BackActionHandler,
) : RestartDialogView {
    /**
     * Replaced on every onContinue and null before the first one, so an earlier onCancel does
     * nothing.
     */
    var restartDialog: AlertDialog? = null
    /**
     * The negative listener holds no state, so a single object instance serves it.
     */
    val dismissListener: (DialogInterface, Int) -> Unit = DismissClickListener
    val confirmListener: (DialogInterface, Int) -> Unit = ConfirmRestartClickListener()

    override fun onContinue() {
        restartDialog =
            AlertDialogCreator.createDialog(
                AlertDialogFactory.createAlertDialogBuilder(
                    activity,
                    R.string.gallaza_alert_title_restart_identification_information,
                    R.string.gallaza_alert_message_restart_identification_information,
                    R.string.gallaza_alert_negative_button_restart_identification_information,
                    R.string.gallaza_alert_positive_button_restart_identification_information,
                    dismissListener,
                    confirmListener,
                ),
            )
        restartDialog?.show()
        restartDialog?.applyButtonColors(activity)
    }

    override fun onCancel() {
        restartDialog?.dismiss()
    }

    private object DismissClickListener : (DialogInterface, Int) -> Unit {
        override fun invoke(
            dialog: DialogInterface,
            which: Int,
        ) {
            dialog.dismiss()
        }
    }

    /**
     * Declared inner so it can reach the enclosing class's back-action handler.
     */
    private inner class ConfirmRestartClickListener : (DialogInterface, Int) -> Unit {
        override fun invoke(
            dialog: DialogInterface,
            which: Int,
        ) {
            // The handler runs before the dismiss, so the restart starts while the dialog is still
            // showing.
            restartAndNavigateToIdentificationSessionInitialViewUseCase.handleBackAction()
            dialog.dismiss()
        }
    }
}
