/*
 * A bottom sheet asks the user to agree or disagree, passes the answer to the constructor callback
 * and then closes itself. onCreateDialog makes the sheet open fully expanded with a rounded white
 * background once it is shown. setupView wires the close, agree and disagree buttons. newInstance
 * builds the sheet and shows it on the given FragmentManager in one call.
 */
package ch.privirix.threesixty.app.activities.onboarding.permissions.dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.HelpImproveAppDialogBinding
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class HelpImproveAppDialogFragment(private val actionClicked: ((Boolean) -> Unit)) :
    BaseBottomSheetDialogFragment<HelpImproveAppDialogBinding>(HelpImproveAppDialogBinding::inflate) {
    override val isUseTheme: Boolean get() {
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnShowListener {
            // Posting to the main looper runs the lookup in a later main-thread message, after the
            // show listener has returned, rather than inside the listener itself.
            Handler(Looper.getMainLooper()).post {
                val bottomSheetDialog = dialog as? BottomSheetDialog
                val bottomSheetInternal =
                    bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                // If the dialog is not a BottomSheetDialog, or the container is missing or is not
                // a FrameLayout, the sheet keeps its default state and background.
                bottomSheetInternal?.let {
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Đặt background radius
                    bottomSheetInternal.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_bottom_sheet_white_radius_24
                    )
                }
            }
        }
        return dialog
    }

    override fun setupView() {
        binding.apply {
            lifecycleOwner = this@HelpImproveAppDialogFragment
            tvDescription.movementMethod = ScrollingMovementMethod()
            // Close dismisses without calling actionClicked, so the caller gets no answer in that
            // case.
            imgClose.setOnSafeClickListener {
                dismissAllowingStateLoss()
            }
            btAgree.setOnSafeClickListener {
                onActionClick(true)
            }
            btDisagree.setOnSafeClickListener {
                onActionClick(false)
            }
        }
    }

    /**
     * The callback runs before the dismiss, so the caller gets the answer while the sheet is still
     * attached.
     */
    private fun onActionClick(isAgree: Boolean) {
        actionClicked(isAgree)
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(
            childFragmentManager: FragmentManager, actionClicked: (Boolean) -> Unit
        ): HelpImproveAppDialogFragment {
            val shareAppDialogFragment = HelpImproveAppDialogFragment(actionClicked)
            // The fragment tag is the class simple name, "HelpImproveAppDialogFragment".
            shareAppDialogFragment.show(childFragmentManager, HelpImproveAppDialogFragment::class.java.simpleName)
            return shareAppDialogFragment
        }
    }
}
