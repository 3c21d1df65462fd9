package ch.privirix.threesixty.app.activities.profile.remaingsteps

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenRemainingStepsBinding
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.base.BaseToolBarView
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class RemainingStepsFragment(actionClicked: (() -> Unit)? = null) :
    BaseBottomSheetDialogFragment<ScreenRemainingStepsBinding>(ScreenRemainingStepsBinding::inflate) {

    // A sheet the system rebuilds gets no callback: its button then opens the profile input from
    // the screen it is on, as the callback does.
    private val actionClicked: () -> Unit by lazy {
        actionClicked ?: { requireActivity().let { it.startActivity(Privirix.profilesManager.profileInputIntent(it)) } }
    }

    override val isUseTheme: Boolean = false
    private var account: Account? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.clearFlags(FLAG_DIM_BEHIND)
        dialog.setOnShowListener { dialogInterface ->
            Handler(Looper.getMainLooper()).post {
                val bottomSheet =
                    (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.apply {
                    val behaviour: BottomSheetBehavior<*> = BottomSheetBehavior.from(this)
                    setupFullHeight(this)
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    // With dragging off, swiping cannot collapse the sheet. It stays expanded
                    // until the toolbar action or the button dismisses it.
                    behaviour.isDraggable = false
                }

            }
        }
        return dialog
    }

    override fun setupView() {
        binding.lifecycleOwner = this
        // The back press cannot cancel the dialog, so it closes only through
        // dismissAllowingStateLoss calls in this class.
        isCancelable = false

        Privirix.account()?.let { this.account = it }

        binding.apply {
            toolbarGeneric.setupListener(object : BaseToolBarView.BaseToolBarViewObserver {
                override fun onToolbarActionRight() {
                    dismissAllowingStateLoss()
                }
            })
            btNext.setOnSafeClickListener {
                onActionClick()
            }
        }

        // Without a current account the step texts and button label are left as inflated.
        Privirix.account()?.let { account ->
            setupViewData(account)
        }
    }

    private fun setupViewData(account: Account) {

        Privirix.sessionManager?.country?.let { country ->
            if (country.isGermany()) {
                // For Germany the sheet is dismissed as soon as its view is set up.
                dismissAllowingStateLoss()
                binding.btNext.setText(R.string.button_addInsurance)
            } else if (country.isSwitzerland()) {
                binding.tDNumberTwo.setTitleText(getString(R.string.registration_remainingSteps_insurance_title))
                binding.tDNumberThree.setTitleText(getString(R.string.registration_remainingSteps_verify_title))
                binding.tDNumberTwo.setSubText(getString(R.string.registration_remainingSteps_insurance_message))
                binding.tDNumberThree.setSubText(getString(R.string.registration_remainingSteps_verify_message))
                binding.tDNumberTwo.setIsSelected(account.isIdentified)
                binding.btNext.setText(R.string.account_verification_status_verified_action)
            }
        }
    }

    private fun onActionClick() {
        Privirix.sessionManager?.country?.let { country ->
            when {
                // The click event is logged only for a known country other than Germany. With no
                // session or no country, nothing is logged, but the callback below still runs.
                !country.isGermany() -> {
                    Analytics.instance().eventClick(
                        "click",
                        "btn_add_insurance",
                        "/registration/remaining-steps"
                    )
                }
            }
        }
        // The callback runs before the dismiss.
        actionClicked.invoke()
        dismissAllowingStateLoss()
    }

    override fun onStop() {
        super.onStop()
        dialog?.window?.setWindowAnimations(-1)
    }

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            actionClicked: () -> Unit
        ): RemainingStepsFragment =
            RemainingStepsFragment(actionClicked).also {
                // Shown at once under a fixed tag, so callers get an already-visible instance.
                it.show(fragmentManager, "RemainingStepsFragment")
            }
    }
}
