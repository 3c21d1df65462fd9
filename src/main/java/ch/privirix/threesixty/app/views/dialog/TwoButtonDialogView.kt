/*
 * Builds a non-cancelable dialog with two buttons. Confirm closes it and starts a stored Intent,
 * and cancel only closes it. One of the factories must be used first, since each stores the Intent
 * and attaches the binding to a BaseDialogFragment under the given fragment or activity manager.
 * showDialog() then fills in the title and message, hooks up both buttons and shows the dialog.
 */
package ch.privirix.threesixty.app.views.dialog

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.Dialog2ButtonsBinding
import ch.privirix.threesixty.app.utils.base.BaseDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class TwoButtonDialogView(context: Context, attributeSet: AttributeSet?)
    : LinearLayout(context, attributeSet) {

    val binding by lazy {
        Dialog2ButtonsBinding.inflate(
            LayoutInflater.from(context)
        )
    }
    lateinit var dialogFragment: BaseDialogFragment<Dialog2ButtonsBinding>

    companion object{
        fun instance(fragment: Fragment, intent: Intent): TwoButtonDialogView {
            val result = TwoButtonDialogView(fragment.requireContext(), null)
            result.intentToStart = intent
            result.dialogFragment = BaseDialogFragment(
                result.binding,
                fragment.childFragmentManager
            )
            result.dialogFragment.isCancelable = false

            return result
        }

        fun instance(activity: AppCompatActivity, intent: Intent): TwoButtonDialogView {
            val result = TwoButtonDialogView(activity, null)
            result.intentToStart = intent
            result.dialogFragment = BaseDialogFragment(result.binding, activity.supportFragmentManager)
            result.dialogFragment.isCancelable = false

            return result
        }
    }

    /**
     * Only updateInsurance() reads this, and like dialogFragment it is set only in the factories,
     * so a view built through the plain constructor throws as soon as confirm is tapped.
     */
    lateinit var intentToStart : Intent

    fun showDialog(
        title: String = context.getString(R.string.dialog_noCoverage_title),
        message: String = context.getString(R.string.dialog_noCoverage_message)
    ){
        // Every call sets the listeners again, which replaces those from an earlier showDialog(),
        // so the buttons act on this instance's current intentToStart.
        binding.apply {
            dialogTitle.text = title
            dialogMessage.text = message
            buttonConfirm.setOnSafeClickListener {
                updateInsurance()
            }
            buttonCancel.setOnClickListener {
                dialogFragment.hideDialog()
            }
        }

        dialogFragment.showDialog()
    }


    fun hideLoading(){
        dialogFragment.hideDialog()
    }

    private fun updateInsurance() {
        // Hiding comes before the activity starts, so the dialog is already closed when the new
        // screen opens.
        dialogFragment.hideDialog()
        ContextCompat.startActivity(context, intentToStart, null)
    }

}
