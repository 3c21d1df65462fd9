package gallaza.flow

import androidx.appcompat.app.AppCompatActivity

/**
 * Owns the dialog that confirms session close.
 */
interface CloseDialogController {
    /**
     * Takes the activity per call, so the dialog is built against the screen asking for it.
     */
    fun showCloseDialog(activity: AppCompatActivity)

    fun hideCloseDialog()
}
