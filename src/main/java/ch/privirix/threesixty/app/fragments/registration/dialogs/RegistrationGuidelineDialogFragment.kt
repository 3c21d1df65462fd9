/*
 * Shows a bottom-sheet guideline dialog whose only wired control is the close icon. newInstance
 * creates it and shows it under a fixed tag in the given manager.
 */
package ch.privirix.threesixty.app.fragments.registration.dialogs

import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.databinding.DialogRegistrationGuidelineBinding
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment

class RegistrationGuidelineDialogFragment(
) : BaseBottomSheetDialogFragment<DialogRegistrationGuidelineBinding>(DialogRegistrationGuidelineBinding::inflate) {
    override val isUseTheme: Boolean
        get() = false

    override fun setupView() = with(binding) {
        imgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(
            childFragmentManager: FragmentManager
        ): RegistrationGuidelineDialogFragment {
            // The instance is returned after show has been queued, so the caller gets a dialog
            // that is already on its way to the screen.
            return RegistrationGuidelineDialogFragment().apply {
                show(childFragmentManager, "RegistrationGuidelineDialogFragment")
            }
        }
    }
}
