/*
 * Recolors an AlertDialog's negative and positive button text from the library's color resources.
 */
package app.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.gallazaSdk.R

/**
 * The buttons must already exist, which for an AlertDialog is once it has been created or shown.
 */
fun AlertDialog.applyButtonColors(context: Context) {
        // Set color for negative button
        this.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(context, R.color.gallazaCustomAlertDialogNegativeButtonColor)
        )
        // Set color for positive button
        this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(context, R.color.gallazaCustomAlertDialogPositiveButtonColor)
        )
    }
