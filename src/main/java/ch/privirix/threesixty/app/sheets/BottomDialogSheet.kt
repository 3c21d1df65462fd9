package ch.privirix.threesixty.app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import ch.privirix.threesixty.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomDialogSheet(
    frgManager: FragmentManager? = null,
    private val binding: ViewBinding? = null
) :
    BottomSheetDialogFragment() {

    // A sheet the system rebuilds gets neither: it belongs to the manager that rebuilt it.
    private val frgManager: FragmentManager by lazy { frgManager ?: parentFragmentManager }

    private lateinit var dialog: BottomSheetDialog
    private val dialogTag = "BottomDialogSheet"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Kept so onStart and onResume can adjust the same dialog instance.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Opens fully expanded rather than at the peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun showDialog() {
        show(frgManager, dialogTag)
    }

    fun hideDialog() {
        // Allows dismissal after state was saved without throwing IllegalStateException.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A rebuilt sheet has no content to show, so it closes.
        if (binding == null) {
            dismissAllowingStateLoss()
            return null
        }
        // The binding's root is returned as the content view on every call.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sized to fill the window each time the sheet resumes.
        val params = dialog.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = params
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancel handling is forwarded only when the sheet is cancelable.
        if (isCancelable) {
            super.onCancel(dialog)
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

}
