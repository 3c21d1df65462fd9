/*
 * Shows a full-screen progress dialog that the user cannot dismiss, with a text that starts from
 * the argument bundle and can be replaced later. The message goes into the arguments through
 * instance and is read in onViewCreated. update writes through the same lazily bound view, so it
 * works only while the dialog's view exists.
 */
package ch.privirix.threesixty.app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.DialogFragmentMessageProgressBinding

class MessageProgressDialogFragment : DialogFragment(R.layout.dialog_fragment_message_progress) {
    companion object{
        private const val BUNDLE_MESSAGE = "bundle_message"

        fun instance(message: String = "") =
            MessageProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_MESSAGE, message)
                }
            }
    }

    private val binding: DialogFragmentMessageProgressBinding by MessageProgressBindingLazy(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.MessageProgressDialog)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key give an empty message.
        binding.progressMessage.text = arguments?.getString(BUNDLE_MESSAGE) ?: ""
    }

    fun update(message : String){
        binding.progressMessage.text = message
    }

}
