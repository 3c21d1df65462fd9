/*
 * Shows a bottom sheet that cannot be cancelled. Its sign-in button stores the last login type and
 * tenant in preferences, runs the caller's callback and then dismisses the sheet, while the close
 * icon only dismisses it.
 */
package ch.privirix.threesixty.app.activities.onboarding.siginin.signbarmenia

import androidx.fragment.app.FragmentManager

import ch.privirix.threesixty.app.databinding.SigninBarmeniaDialogBinding
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class SignBarmeniaDialogFragment(
    private val actionClicked: () -> Unit
) : BaseBottomSheetDialogFragment<SigninBarmeniaDialogBinding>(SigninBarmeniaDialogBinding::inflate) {
    override fun setupView() {
        // Back presses and taps outside the sheet do not close it, so only the two buttons can.
        setCancelable(false)
        binding.apply {
            lifecycleOwner = this@SignBarmeniaDialogFragment
            imgClose.setOnSafeClickListener {
                dismissAllowingStateLoss()
            }

            btSignIn.setOnSafeClickListener {
                val preferences = NormalPreferences.instance()
                // The preferences are written before actionClicked runs, so the callback already
                // sees the new values.
                preferences.lastLoginType(5)
                preferences.lastLoginTenant(4)
                actionClicked()
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Creates the dialog and shows it at once on the given manager under a fixed tag.
         */
        fun newInstance(childFragmentManager: FragmentManager,actionClicked: () -> Unit): SignBarmeniaDialogFragment {
            return SignBarmeniaDialogFragment(actionClicked).apply {
                show(childFragmentManager, "SignBarmeniaDialogFragment")
            }
        }
    }
}
