/*
 * Runs the registration screen, where a user enters an email and password and accepts the terms
 * before an account is created. Input goes from the views into the view model's onSignUp. Results
 * come back through observed streams for loading, field errors, the terms banner, request errors
 * and two outcomes. A created account stores the user's email and id and moves on to the
 * permissions screen, while a German registration passes the entered credentials to the OAuth
 * login screen instead. Terms and privacy texts come from the view model's loaded terms and open
 * in a separate activity when their links are tapped.
 */
package ch.privirix.threesixty.app.activities.onboarding.register

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.activities.other.TermsAndConditionsActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ScreenRegistrationAccountBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.oauth.OauthParams
import ch.privirix.threesixty.app.models.terms.TermsEntry
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.widgets.TextLink
import kotlinx.coroutines.launch

/**
 * Binds the layout through ScreenRegistrationAccountBinding's inflate reference, and each
 * overridden hook below calls super first.
 */
class RegistrationAccountActivity :
    BaseActivity<RegistrationAccountViewModel, ScreenRegistrationAccountBinding>(ScreenRegistrationAccountBinding::inflate) {

    override val viewModel: RegistrationAccountViewModel by provideViewModels()

    override fun initViewModel() {
        super.initViewModel()

        // initData runs only when both the session manager and its connection type are non-null;
        // otherwise it is skipped.
        Privirix.sessionManager?.connectionType?.let {
            viewModel.initData(it)
        }
        // Terms are loaded up front so that viewModel.terms has a value when a link in the consent
        // text is tapped; until it does, taps do nothing.
        viewModel.loadTermsAndConditions()
    }

    override fun setupView() {
        super.setupView()

        // Any touch on the scroll container hides the keyboard.
        binding.nsvRoot.setOnTouchListener { _, _ ->
            hideSoftKeyboard()
            // Returning false leaves the touch unconsumed, so scrolling and taps on child views
            // still work.
            false
        }

        Analytics.instance().sendScreenName("/registration/account")

        binding.ipEmail.requestFocus()

        setupLinkTermPolicy()

    }

    override fun bindViewEvents() = with(binding) {
        super.bindViewEvents()

        btSignUp.setOnSafeClickListener {
            onSignUp()
        }

        // Checking the switch hides the warning banner at once; unchecking it does not bring the
        // banner back, which only happens when allowTermPolicy emits false.
        switchTermPolicy.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                bannerWarningInvalid.gone()
            }
        }
    }

    override fun bindViewModel(): Unit = with(viewModel) {
        super.bindViewModel()

        // showLoading is collected as a flow for as long as lifecycleScope lives, while the
        // streams below are LiveData observed with this activity as lifecycle owner.
        lifecycleScope.launch {
            showLoading.collect { showLoading(it) }
        }

        lifecycleScope.launch {
            errorTypeMessageEmail.observe(this@RegistrationAccountActivity) { displayErrorEmail(it) }
        }

        lifecycleScope.launch {
            errorTypeMessagePassword.observe(this@RegistrationAccountActivity) {
                displayErrorPassword(
                    it
                )
            }
        }

        lifecycleScope.launch {
            allowTermPolicy.observe(this@RegistrationAccountActivity) {
                warningTermPolicy(
                    it
                )
            }
        }

        lifecycleScope.launch {
            requestError.observe(this@RegistrationAccountActivity) {
                displayExternalError(
                    it
                )
            }
        }

        lifecycleScope.launch {
            registrationSuccessful.observe(this@RegistrationAccountActivity) {
                registrationSuccessful(
                    it
                )
            }
        }
        lifecycleScope.launch {
            registrationGermany.observe(this@RegistrationAccountActivity) {
                registeredGermany(
                    it
                )
            }
        }
    }


    /**
     * Builds two clickable sections over the consent text: the terms-of-service section opens
     * terms.tac and the privacy section opens terms.dpa, each only if the view model's terms are
     * already loaded.
     */
    private fun setupLinkTermPolicy() {
        val links: MutableList<TextLink.TextSection> = mutableListOf()
        links.add(
            TextLink.TextSection.Builder().pattern(TERM_OF_SERVICE_PATTERN).actionClicked {
                // The callback receives a pattern string, so comparing it with the constant
                // confirms which section was tapped before anything opens.
                if (it == TERM_OF_SERVICE_PATTERN) {
                    viewModel.terms.value?.let { terms ->
                        onTermsPrivacy(getString(R.string.termsAndConditions_title), terms.tac)
                    }
                }
            }.build()
        )
        links.add(
            TextLink.TextSection.Builder().pattern(PRIVACY_POLICY_PATTERN).actionClicked {
                if (it == PRIVACY_POLICY_PATTERN) {
                    viewModel.terms.value?.let { terms ->
                        onTermsPrivacy(getString(R.string.termsAndConditions_title), terms.dpa)
                    }
                }
            }.build()
        )

        val text =
            getString(R.string.registration_account_termsAndConditions)
        TextLink.Builder().targetLink(binding.tvTermPolicy).sourceText(text).sections(links)
            .build()
    }

    private fun onSignUp() {
        hideSoftKeyboard()
        binding.clRoot.clearFocus()

        // The current field texts and the switch state are read at tap time and passed unchanged,
        // leaving the view model to decide validity.
        viewModel.onSignUp(
            binding.ipEmail.getTextValue(),
            binding.ipPassword.getTextValue(),
            binding.switchTermPolicy.isChecked
        )
    }

    /**
     * --------------------------------------------------------------------------------------------
     * View events from ViewModel
     * --------------------------------------------------------------------------------------------
     */

    private fun showLoading(isLoading: Boolean) = with(binding) {
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    /**
     * A null value is ignored. When the value is true, an empty field gets the invalid-email
     * message, and a non-empty invalid one gets the same message with the extra true flag. A
     * filled field that passes isValidEmail gets no new error in that branch. False clears the
     * error with an empty string.
     */
    private fun displayErrorEmail(isError: Boolean?) = isError?.let {
        binding.ipEmail.run {
            when {
                isError -> if (isEmpty()) {
                    setError(R.string.registration_account_invalid_email)
                } else if (!isValidEmail()) {
                    setError(R.string.registration_account_invalid_email, true)
                }
                else -> setError("")
            }
        }
    }

    /**
     * Same shape as the email handler, but empty and rule-breaking passwords get different
     * messages: the login invalid-password text versus the password rules text.
     */
    private fun displayErrorPassword(isError: Boolean?) = isError?.let {
        binding.ipPassword.run {
            when {
                isError -> if (isEmpty()) {
                    setError(R.string.login_field_password_invalid)
                } else if (!isValidPassword()) {
                    setError(R.string.registration_account_password_rules, true)
                }
                else -> setError("")
            }
        }
    }


    private fun warningTermPolicy(isAllow: Boolean?) = with(binding) {
        // The banner shows when terms are not allowed (false) and hides when they are (true); null
        // leaves it unchanged.
        isAllow?.let { bannerWarningInvalid.visibleOrGone(!it) }
    }

    /**
     * A conflict with code EMAIL_ALREADY_EXISTS and a too-many-requests error each get their own
     * dialog; every other error goes to the error's own process call with this activity.
     */
    private fun displayExternalError(error: RequestError?) = error?.let {
        when {
            it.`is`(
                RequestError.Type.CONFLICT,
                RequestError.ErrorCode.EMAIL_ALREADY_EXISTS
            ) -> {
                InformationDialog.emailAlreadyRegistered(displayer())
            }
            it.`is`(RequestError.Type.TOO_MANY_REQUESTS) -> {
                InformationDialog.tooManyAttemptsAccount(displayer())
            }
            else -> it.process(activity())
        }
        // Makes the lambda return Unit, so the function's result does not depend on which branch
        // ran.
        return@let
    }

    /**
     * Email and account id are stored before the permissions screen starts, and the email is also
     * passed to intentAllPermissions together with true; processFinishedOk runs only after that
     * navigation has been started.
     */
    private fun registrationSuccessful(account: Account?) = account?.let {
        NormalPreferences.instance().apply {
            userEmail(it.email())
            userAccountId(it.id())
            lastLoginTenant(1)
        }

        startActivity(
            PermissionsAgreementActivity.intentAllPermissions(
                this@RegistrationAccountActivity,
                it.email(),
                true
            )
        )

        processFinishedOk()
    }

    /**
     * The request supplies the terms and disclaimer version ids, but the email and password are
     * read again from the fields when the event is handled. Unlike the success path, this screen
     * is not finished here.
     */
    private fun registeredGermany(request: CreateAccount.Request?) = request?.let {
        NormalPreferences.instance().lastLoginType(4)

        startActivity(
            OauthLoginActivity.intent(
                this,
                OauthParams.registerWithRopc(
                    ConnectionCountry.GERMANY,
                    binding.ipEmail.getTextValue(),
                    binding.ipPassword.getTextValue(),
                    request.tacId,
                    request.disclaimerVersionId
                )
            )
        )
    }

    private fun onTermsPrivacy(title: String, termsEntry: TermsEntry?) {
        // The intent is built only when both the entry and its text exist, so the non-null
        // assertions that follow cannot fail.
        if ((termsEntry == null || termsEntry.text == null).not()) {
            startActivity(
                TermsAndConditionsActivity.intent(
                    this@RegistrationAccountActivity, title, termsEntry!!.text!!
                )
            )
        }
    }

    companion object {
        /**
         * As a regex this matches from the first asterisk to the last one, because .* is greedy; a
         * second starred span in the text would be swallowed into one section.
         */
        private const val TERM_OF_SERVICE_PATTERN = "\\*.*\\*"
        /**
         * Matches a percent sign, a run of non-percent characters and the next percent sign, so
         * each percent-delimited span is matched separately.
         */
        private const val PRIVACY_POLICY_PATTERN = "\\%[^\\%]*\\%"

        /**
         * A plain explicit intent with no extras; the screen takes its state from the session
         * manager and the view model instead.
         */
        fun intent(context: Context): Intent {
            return Intent(context, RegistrationAccountActivity::class.java)
        }
    }
}
