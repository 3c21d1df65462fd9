/*
 * A stateless singleton click listener that dismisses the dialog and ignores which button was
 * pressed.
 */
package gallaza.flow

import android.content.DialogInterface

internal object DismissDialogAction : Function2<DialogInterface, Int, Unit> {
    fun dismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun invoke(dialog: DialogInterface, which: Int) {
        dismiss(dialog, which)
    }
}
