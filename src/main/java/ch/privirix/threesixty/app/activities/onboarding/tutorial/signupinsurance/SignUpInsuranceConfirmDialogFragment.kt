package ch.privirix.threesixty.app.activities.onboarding.tutorial.signupinsurance

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.databinding.SignupInsuranceConfirmDialogBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.oauth.OauthParams
import ch.privirix.threesixty.app.models.terms.Terms
import ch.privirix.threesixty.app.models.terms.TermsEntry
import ch.privirix.threesixty.app.utils.base.BaseBottomSheetDialogFragment
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.isUserClickable
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.widgets.TextLink
import kotlinx.coroutines.launch

class SignUpInsuranceConfirmDialogFragment(
    actionClicked: ((Terms) -> Unit)? = null
) :
    BaseBottomSheetDialogFragment<SignupInsuranceConfirmDialogBinding>(SignupInsuranceConfirmDialogBinding::inflate) {

    // A sheet the system rebuilds gets no callback: accepted terms then open the partner
    // registration, as the tutorial's callback does.
    private val actionClicked: (Terms) -> Unit by lazy {
        actionClicked ?: { terms: Terms ->
            requireActivity().let {
                it.startActivity(OauthLoginActivity.intent(it, OauthParams.registration(ConnectionCountry.BARMENIA, terms.tac, false)))
            }
        }
    }

    companion object {
        fun newInstance(
            childFragmentManager: FragmentManager,
            actionClicked: (Terms) -> Unit
        ): SignUpInsuranceConfirmDialogFragment {
            val dialog = SignUpInsuranceConfirmDialogFragment(actionClicked)
            // The sheet is shown right away under a fixed tag.
            dialog.show(childFragmentManager, "SignUpInsuranceConfirmDialogFragment")
            return dialog
        }

        // region Regex pattern
        private const val TERM_OF_SERVICE_PATTERN = "\\*.*\\*"
        /**
         * Matches from one percent sign to the next, e.g. "%privacy%" in "Accept *terms* and
         * %privacy%".
         */
        private const val PRIVACY_POLICY_PATTERN = "\\%[^\\%]*\\%"
        // endregion
    }

    // region Variables
    private val viewModel: SignUpInsuranceConfirmViewModel by viewModels()
    // endregion

    // region Life Cycles
    override fun setupView() {
        binding.lifecycleOwner = this
        // Back presses and outside taps do not close the sheet; only the close and sign-up buttons
        // do.
        isCancelable = false
        viewModel.loadTermsAndConditions()
        setupLinkTermPolicy()
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        binding.imgClose.setOnSafeClickListener {
            // Unlike dismiss(), this does not throw if the state has already been saved.
            this.dismissAllowingStateLoss()
        }

        binding.btSignUp.setOnSafeClickListener {
            if (binding.switchTermPolicy.isChecked) {
                // Does nothing until the terms have loaded. The sheet is
                // dismissed before the caller receives the terms.
                viewModel.terms.value?.let { terms ->
                    this.dismiss()
                    this.actionClicked(terms)
                }
            } else {
                binding.clWarningInvalid.visible()
            }
        }

        binding.switchTermPolicy.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) binding.clWarningInvalid.gone()
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showLoading.collect {
                showHideLoading(it)
            }
        }

        lifecycleScope.launch {
            viewModel.requestError.observe(viewLifecycleOwner) {
                displayExternalError(it)
            }
        }
    }

    // region Private Functions
    private fun showHideLoading(isLoading: Boolean) {
        binding.bgLoadingBar.visibleOrGone(isLoading)
        // Blocks touches while loading so the user cannot act on a half-loaded sheet.
        binding.clRoot.isUserClickable(!isLoading)
    }

    private fun displayExternalError(error: RequestError?) {
        // A null error is ignored.
        error?.let {
            if (it.`is`(RequestError.Type.NO_INTERNET)) {
                InformationDialog.noInternetCallBack(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onOk() {
                        dismiss()
                    }
                })
            } else if (it.`is`(RequestError.Type.TOO_MANY_REQUESTS)) {
                // Unlike the other errors, this one leaves the sheet open.
                InformationDialog.tooManyAttemptsAccount(displayer())
            } else {
                InformationDialog.generic(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                    override fun onCancel() {
                        super.onCancel()
                        dismiss()
                    }

                    override fun onOk() {
                        super.onOk()
                        dismiss()
                    }
                })
            }
        }
    }

    private fun setupLinkTermPolicy() {
        val textSection = mutableListOf(
            TextLink.TextSection.Builder().pattern(TERM_OF_SERVICE_PATTERN).actionClicked {
                // Acts only when the callback argument equals this section's pattern.
                if (TERM_OF_SERVICE_PATTERN == it) {
                    // Before the terms load, tapping a link does nothing.
                    viewModel.terms.value?.also {
                        val tacTitle = getString(R.string.about_tac)
                        onTermsPrivacy(tacTitle, it.tac)
                    }
                }
            }.build(),
            TextLink.TextSection.Builder().pattern(PRIVACY_POLICY_PATTERN).actionClicked {
                if (PRIVACY_POLICY_PATTERN == it) {
                    viewModel.terms.value?.also {
                        val dpaTitle = getString(R.string.settings_privacy_title)
                        onTermsPrivacy(dpaTitle, it.dpa)
                    }
                }
            }.build()
        )
        val rawLabelTermAndCondition =
            getString(R.string.registration_account_termsAndConditions)
        val builder = TextLink.Builder()
        builder.targetLink(binding.tvTermPolicy).sourceText(rawLabelTermAndCondition)
            .sections(textSection).build()
    }

    private fun onTermsPrivacy(title: String, termsEntry: TermsEntry?) {
        // Nothing opens if the entry or its text is null.
        termsEntry?.text?.also {
            startActivity(TermsAndConditionsActivity.intent(requireContext(), title, it))
        }
    }
    // endregion
}
