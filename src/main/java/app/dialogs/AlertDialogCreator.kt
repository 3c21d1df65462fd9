/*
 * Turns an AlertDialog.Builder into its dialog by calling create().
 */
package app.dialogs

import androidx.appcompat.app.AlertDialog

object AlertDialogCreator {

    fun createDialog(builder: AlertDialog.Builder): AlertDialog = builder.create()

}
