/*
 * Shows a bottom-sheet consent dialog whose text joins two string resources and has one tappable
 * section, and runs the supplied callback only when the agree button is pressed. newInstance
 * builds and shows it in one call. onCreateDialog forces the sheet fully open with a rounded white
 * background once it is shown. setupView wires the close, cancel and agree controls, and all three
 * dismiss with state loss allowed.
 */
package ch.privirix.threesixty.app.fragments.registration.dialogs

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
import ch.privirix.threesixty.app.databinding.DialogRegistrationConsentConfirmBinding
import ch.privirix.threesixty.app.helpers.IntentHelper
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.setTextLink
import ch.privirix.threesixty.app.widgets.TextLink
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class RegistrationConsentConfirmDialogFragment(
    private val onAgree: () -> Unit
) : BaseBottomSheetDialogFragment<DialogRegistrationConsentConfirmBinding>(DialogRegistrationConsentConfirmBinding::inflate) {
    override val isUseTheme: Boolean
        get() = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // The lookup and restyle are posted to the main looper, so they run on a later loop pass
        // rather than inside the show callback itself.
        dialog.setOnShowListener { di ->
            Handler(Looper.getMainLooper())
                .post {
                    // Both casts are safe casts, so if the dialog is not a BottomSheetDialog or
                    // the sheet view is not a FrameLayout, nothing is changed.
                    val sheetDialog = dialog as? BottomSheetDialog
                    val bottomSheetInternal: FrameLayout? =
                        sheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
                    bottomSheetInternal?.let { sheet ->
                        BottomSheetBehavior.from(sheet)
                            .apply {
                                // STATE_EXPANDED opens the sheet to full height instead of
                                // stopping at a partial peek height.
                                state = BottomSheetBehavior.STATE_EXPANDED
                            }
                        bottomSheetInternal
                            .background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_bottom_sheet_white_radius_24
                        )
                    }
                }
        }
        return dialog
    }

    override fun setupView() = with(binding) {
        setupLink()
        tvInfo.movementMethod = ScrollingMovementMethod()
        imgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The callback runs before the dismiss, so it is invoked while the dialog is still
        // attached.
        btnAgree.setOnSafeClickListener {
            onAgree.invoke()
            dismissAllowingStateLoss()
        }
        btnCancel.setOnSafeClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun setupLink() = with(binding) {
        val acknowledge = getString(R.string.registration_account_verification_requirements_acknowledge)
        val disclaimer = getString(R.string.registration_account_verification_requirements_disclaimer)
        // The blank line between the two strings separates the acknowledgement from the disclaimer
        // in the one text view.
        val text = "$acknowledge\n\n$disclaimer"
        // The pattern is greedy and stops at line breaks, so it matches from the first asterisk to
        // the last one on a line; for "read *the terms* now" it matches "*the terms*".
        val textSection = listOf(
            TextLink.TextSection.Builder()
                .pattern("\\*.*\\*")
                .color(R.color.color_primary)
                .actionClicked {
                    IntentHelper.openWebpage(context, null, getString(R.string.gallaza_website))
                }
                .build()
        )
        tvInfo.setTextLink(text, textSection)
    }

    companion object {
        fun newInstance(
            childFragmentManager: FragmentManager,
            onAgree: () -> Unit
        ): RegistrationConsentConfirmDialogFragment {
            // show is called inside apply, so the returned dialog has already been handed to the
            // manager and callers must not show it again.
            return RegistrationConsentConfirmDialogFragment(onAgree).apply {
                show(childFragmentManager, "RegistrationConsentConfirmDialogFragment")
            }
        }
    }
}
