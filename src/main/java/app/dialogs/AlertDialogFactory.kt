/*
 * Builds a themed AlertDialog.Builder from optional string resource ids and two click callbacks,
 * and leaves creating and showing the dialog to the caller.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.gallazaSdk.R

object AlertDialogFactory {

    /**
     * A null title or message id leaves that part unset, but a null button id still registers that
     * button, with null text.
     */
    fun createAlertDialogBuilder(
        context: Context,
        @StringRes titleRes: Int?,
        @StringRes msgRes: Int?,
        @StringRes positiveButtonMsgRes: Int?,
        @StringRes negativeButtonMsgRes: Int?,
        positiveActionListener: (DialogInterface, Int) -> Unit,
        negativeActionListener: (DialogInterface, Int) -> Unit
    ): AlertDialog.Builder {
        // Every dialog from this factory uses the GallazaStyleAlertDialog theme.
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.GallazaStyleAlertDialog)

        if (titleRes == null) {
            // No title to display
        } else {
            alertDialogBuilder.setTitle(titleRes)
        }

        if (msgRes == null) {
            // No message to display
        } else {
            alertDialogBuilder.setMessage(msgRes)
        }

        // The label is resolved here with getString, so the id must exist in the context's
        // resources. The click is passed on with the dialog and the clicked button's which value.
        alertDialogBuilder.setPositiveButton(
            positiveButtonMsgRes?.let { context.getString(it) }
        ) { dialog, which ->
            invokePositiveListener(positiveActionListener, dialog, which)
        }

        alertDialogBuilder.setNegativeButton(
            negativeButtonMsgRes?.let { context.getString(it) }
        ) { dialog, which ->
            invokeNegativeListener(negativeActionListener, dialog, which)
        }

        return alertDialogBuilder
    }

    /**
     * Passes the click on unchanged. The negative path goes through the same steps in
     * invokeNegativeListener.
     */
    private fun invokePositiveListener(
        listener: (DialogInterface, Int) -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        listener(dialog, which)
    }

    private fun invokeNegativeListener(
        listener: (DialogInterface, Int) -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        listener(dialog, which)
    }
}
