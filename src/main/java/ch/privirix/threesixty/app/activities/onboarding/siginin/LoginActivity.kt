/*
 * Login screen for onboarding: it resets session state on first load and reads the connection
 * country from its launch intent. Sign-in then goes to the view model for Swiss accounts, or to an
 * OAuth activity with resource-owner password credentials (ROPC) for any other country. When
 * biometric login is possible, setupView opens the prompt automatically. On success it either logs
 * in with a stored token or replays stored credentials through the same ROPC path. View model
 * results arrive through bindViewModel and drive dialogs, field errors and the invalid-credentials
 * banner. setupView and the click handlers read the lateinit connectionCountry and
 * normalPreferences, which only initViewModel assigns.
 */
package ch.privirix.threesixty.app.activities.onboarding.siginin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricPrompt
import androidx.databinding.InverseBindingListener
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.account.ResetPasswordActivity
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity
import ch.privirix.threesixty.app.activities.onboarding.siginin.signbarmenia.SignBarmeniaDialogFragment
import ch.privirix.threesixty.app.activities.other.PermissionCallActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.biometric.Biometric
import ch.privirix.threesixty.app.databinding.ScreenLoginBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.oauth.OauthParams
import ch.privirix.threesixty.app.notifications.NotificationDisplayer
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.preferences.SecuredPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.closeWithoutTransitions
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.hideSoftKeyboard
import ch.privirix.threesixty.app.utils.extension.isNetworkAvailable
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener
import ch.privirix.threesixty.app.utils.extension.showHideProgressDialog
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import com.google.android.material.internal.ViewUtils
import tmp.styletemplateapp.activity.TmplTemplateActivity

class LoginActivity : BaseActivity<LoginViewModel, ScreenLoginBinding>(ScreenLoginBinding::inflate), Biometric.BiometricCallback {
    companion object {
        private const val BUNDLE_CONNECTION_COUNTRY = "bundle_connection_country"

        fun intent(
            context: Context,
            clearTop: Boolean,
            connectionCountry: ConnectionCountry?
        ): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            // The country travels as its enum name, and a null country becomes an empty string,
            // which initViewModel turns into SWITZERLAND.
            intent.putExtra(BUNDLE_CONNECTION_COUNTRY, connectionCountry?.name ?: "")

            // With NEW_TASK, CLEAR_TASK empties the existing task, so the login screen becomes the
            // only activity in it.
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }

            return intent
        }
    }

    override val viewModel: LoginViewModel by provideViewModels()

    // Show the invalid credentials banner when the OAuth login was cancelled
    private val resultOauthLoginActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            binding.bannerWarningInvalid.visible()
        }
    }

    // Local properties
    lateinit var normalPreferences: NormalPreferences
    /**
     * Assigned only in initViewModel, and only when the intent carries extras; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var connectionCountry: ConnectionCountry

    override fun initViewModel() {
        super.initViewModel()

        normalPreferences = NormalPreferences.instance()

        // The cleanup below is skipped whenever the view model already reports itself loaded, so
        // session data, notifications and the inactivity detector are reset only on a fresh load.
        if (!viewModel.isLoaded()) {
            // Clean session information
            normalPreferences.administrativeNumber("")
            normalPreferences.logoutPending(false)

            // Clean notifications
            NotificationDisplayer().removeAll()

            Privirix.sessionManager?.clearSession()

            Privirix.inactivityDetector().stop()

            Analytics.instance().sendScreenName("/login")
        }

        intent?.extras?.let {
            // Example: extra "GERMANY" gives ConnectionCountry.GERMANY; an empty or missing extra
            // becomes null through ifEmpty and falls back to SWITZERLAND; any string that is not a
            // constant name makes valueOf throw IllegalArgumentException.
            connectionCountry = ConnectionCountry.valueOf(it.getString(BUNDLE_CONNECTION_COUNTRY)?.ifEmpty { null } ?: ConnectionCountry.SWITZERLAND.name)
            viewModel.initData(connectionCountry, normalPreferences)
        }
    }

    override fun isLogoutAvailable(): Boolean = false

    override fun screenTransitionType(): ScreenTransitionType {
        return ScreenTransitionType.FADE
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // Each stream goes to one handler below. Fingerprint-token login has its own error stream,
        // so an UNAUTHORIZED there means an expired token rather than bad credentials.
        bindNotRepeat(viewModel.showLoading, ::showLoading)
        bindNotRepeat(viewModel.errorTypeMessageEmail, ::displayErrorEmail)
        bindNotRepeat(viewModel.errorTypeMessagePassword, ::displayErrorPassword)
        bindNotRepeat(viewModel.requestError, ::displayExternalError)
        bindNotRepeat(viewModel.requestErrorFingerprintLogin, ::displayExternalErrorFingerprint)
        bindNotRepeat(viewModel.loginSuccess, ::onLoginSuccess)
    }

    override fun setupView() {
        super.setupView()

        binding.connectionCountry = connectionCountry
        // Set the flag icon depending on the tenant and the connection country (Switzerland or Germany)
        when {
            Privirix.isPrivirixTenant() -> {
                // For the Privirix tenant, every non-Swiss country shows the German flag.
                val resId = if (!connectionCountry.isSwitzerland()) R.drawable.ic_germany else R.drawable.ic_switzerland
                binding.ivFlag.load(resId)
            }
            else -> {
                // Other tenants always show the Swiss flag
                binding.ivFlag.load(R.drawable.ic_switzerland)
            }
        }

        // If we have user email, we can show it automatically
        if (normalPreferences.hasUserEmail()) {
            binding.ipEmail.setText(normalPreferences.userEmail())
        }

        // The prompt opens on its own during setup, and the button below stays visible so the user
        // can reopen it after cancelling.
        if (Biometric.canLoginWithFingerprint(this)) {
            Biometric.authenticate(this, R.string.dialog_fingerprint_login_title, this)
        }

        // Refresh state of button
        binding.btUseBioMetric.visibleOrGone(Biometric.canLoginWithFingerprint(this))
    }

    override fun bindViewEvents() {
        super.bindViewEvents()

        onHandleKeyboardShowing()

        // Returning false lets the touch reach the scroll view, so scrolling still works while the
        // keyboard is dismissed.
        binding.nsvRoot.setOnTouchListener { _, _ ->
            hideSoftKeyboard()
            false
        }

        binding.btSignUp.setOnSafeClickListener {
            onRegistration()
        }

        // Tapping the flag leads to the same country and language selection as sign-up.
        binding.ivFlag.setOnSafeClickListener {
            onRegistration()
        }

        binding.btForgotPassword.setOnSafeClickListener {
            // Redirect to reset password screen
            startActivity(ResetPasswordActivity.intent(this, binding.ipEmail.getTextValue()))
        }

        binding.btUseBioMetric.setOnSafeClickListener {
            Biometric.authenticate(this, R.string.dialog_fingerprint_login_title, this)
        }

        binding.btSignIn.setOnSafeClickListener {
            // Login with email/password based on connection country
            onSignIn()
        }

        binding.btSignInInsurance.setOnSafeClickListener {
            // Login with the insurance account
            SignBarmeniaDialogFragment.newInstance(supportFragmentManager) {
                // The dialog callback starts the insurance OAuth login only for a non-Swiss
                // connection; for Switzerland it does nothing.
                if (connectionCountry.isSwitzerland().not()) {
                    startActivity(OauthLoginActivity.intent(this, OauthParams.login(ConnectionCountry.BARMENIA)))
                }
            }
        }

        binding.ipPassword.setActionDoneListener {
            onSignIn()
        }

        binding.ipEmail.setOnValueChangedListener {
            // Any edit of the email field clears the saved email in preferences.
            normalPreferences.userEmail("")
            InverseBindingListener { }
        }

        // Long-pressing the logo opens the template screen only outside production.
        if (!Privirix.isProd()) {
            binding.ivLogo.setOnLongClickListener {
                TmplTemplateActivity.startTemplateActivity(this)
            }
        }
    }

    override fun onToolbarActionRight() {
        super.onToolbarActionRight()
        onCallEmergency()
    }

    private fun onSignIn() {
        val email = binding.ipEmail.getTextValue()
        val password = binding.ipPassword.getTextValue()
        // The remember-me switch matters only for the Swiss login; the ROPC path does not receive
        // it.
        val shouldLoginTenant = binding.switchRememberMe.isChecked

        if (connectionCountry.isSwitzerland()) {
            // Swiss login
            viewModel.onSwissLogin(email, password, shouldLoginTenant)
        } else {
            // Login with ROPC
            loginWithRopc(email, password, false)
        }

        // Hide keyboard
        hideSoftKeyboard()
        binding.clRoot.clearFocus()
        // Hide banner
        binding.bannerWarningInvalid.gone()
    }

    override fun onBiometricSucceeded(result: BiometricPrompt.AuthenticationResult) {
        try {
            val securedPreferences = SecuredPreferences.instance()

            // With the token option, the view model logs in and reports failures through
            // requestErrorFingerprintLogin. Otherwise the stored username and password are
            // replayed through ROPC with the biometric flag set.
            if (Privirix.appConfiguration.shouldUseBiometricToken()) {
                viewModel.loginWithToken(securedPreferences.fingerprintToken())
            } else {
                val username = securedPreferences.getFieldAuthUserName()
                val password = securedPreferences.getFieldAuthPassword()
                loginWithRopc(username, password, true)
            }
        } catch (exception: Exception) {
            Logger.error(exception)
            InformationDialog.generic(this.displayer())
        }
    }

    override fun onBiometricCancelled() {
        // Nothing to do
    }

    override fun onBiometricFailed(message: String) {
        InformationDialog.fingerprint(this.displayer(), message)
    }

    private fun loginWithRopc(email: String, password: String, isLoginWithBiometric: Boolean) {
        if (!isNetworkAvailable()) {
            // On OK a form login retries through onSignIn, which reads the form fields again, and
            // a biometric login retries with the same stored credentials.
            InformationDialog.noInternetCallBack(this.displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                override fun onOk() {
                    if (isLoginWithBiometric) loginWithRopc(email, password, true) else onSignIn()
                }
            })
            return
        }

        // Read only for biometric logins: stored credentials are sent only if fingerprint login
        // was accepted, and otherwise the expired-fingerprint dialog is shown.
        val isFingerprintAccepted = NormalPreferences.instance().fingerprintAccepted()

        if (isLoginWithBiometric) {
            if (isFingerprintAccepted) {
                // Both ROPC paths build their parameters with ConnectionCountry.GERMANY, whatever
                // connectionCountry holds; the outcome returns through resultOauthLoginActivity.
                val intent = OauthLoginActivity.intent(this, OauthParams.loginWithRopc(ConnectionCountry.GERMANY, email, password))
                resultOauthLoginActivity.launch(intent)
            } else {
                InformationDialog.fingerprintExpired(this.displayer())
            }
        } else {
            // A form login launches OAuth only when validateEmailPassword returns true.
            if (viewModel.validateEmailPassword(email, password)) {
                val intent = OauthLoginActivity.intent(this, OauthParams.loginWithRopc(ConnectionCountry.GERMANY, email, password))
                resultOauthLoginActivity.launch(intent)
            }
        }
    }

    private fun onRegistration() {
        // After starting country selection the login screen closes itself without a transition.
        startActivity(SelectCountryLanguageActivity.intent(this))
        closeWithoutTransitions()
    }

    private fun onCallEmergency() {
        startActivity(PermissionCallActivity.intent(this))
    }

    /**
     * Reached when fingerprint-token login returns UNAUTHORIZED. It clears the last logged user
     * and the stored biometric token, hides the biometric button and tells the user the
     * fingerprint login expired.
     */
    private fun onLoginTokenExpired() {
        normalPreferences.lastUserLogged("")
        Biometric.removeToken()

        // Hide biometric button
        binding.btUseBioMetric.gone()

        InformationDialog.fingerprintExpired(this.displayer())
    }

    // region Binding
    internal fun showLoading(isLoading: Boolean) {
        showHideProgressDialog(isLoading, getString(R.string.dialog_loading))
    }

    internal fun displayExternalError(error: RequestError?) {
        error?.let { error ->
            when (error.type) {
                RequestError.Type.NO_INTERNET -> {
                    // The retry always goes through onSignIn, so it re-reads the current form
                    // fields.
                    InformationDialog.noInternetCallBack(this.displayer(), object : InformationDialogView.InformationDialogViewObserver() {
                        override fun onOk() {
                            onSignIn()
                        }
                    })
                }
                RequestError.Type.TOO_MANY_REQUESTS -> {
                    InformationDialog.tooManyAttemptsLogin(this.displayer())
                }
                RequestError.Type.SERVICE_UNAVAILABLE -> {
                    // Check service interruption
                    if (error.`is`(RequestError.ErrorCode.CF_MAINTENANCE)) {
                        onServiceInterruption()
                    } else {
                        binding.bannerWarningInvalid.visible()
                    }
                }
                else -> {
                    binding.bannerWarningInvalid.visible()
                }
            }
        }
    }

    internal fun displayExternalErrorFingerprint(error: RequestError?) {
        error?.let { error ->
            when (error.type) {
                RequestError.Type.UNAUTHORIZED -> onLoginTokenExpired()
                else -> error.process(activity())
            }
        }
    }

    internal fun displayErrorEmail(errorMessage: Boolean?) {
        errorMessage?.let { hasError ->
            if (hasError && (binding.ipEmail.isEmpty() || binding.ipEmail.isValidEmail().not())) {
                binding.ipEmail.setError(R.string.login_invalid_email, binding.ipEmail.isValidEmail().not())
            }
        }
    }

    internal fun displayErrorPassword(errorMessage: Boolean?) {
        errorMessage?.let { hasError ->
            if (hasError && binding.ipPassword.isEmpty()) {
                binding.ipPassword.setError(R.string.login_field_password_invalid, binding.ipPassword.isValidLoginPassword().not())
            }
        }
    }

    /**
     * Stores the account's locale and id and applies the locale, then passes the email typed in
     * the field to the String overload.
     */
    private fun onLoginSuccess(account: Account?) {
        account?.let {
            val email = binding.ipEmail.getTextValue()

            normalPreferences.locale(it.locale())
            normalPreferences.userAccountId(it.id())
            LocaleHelper.language(this, it.locale())

            onLoginSuccess(email)
        }
    }

    private fun onLoginSuccess(email: String?) {
        // The tenant value is recorded before the permissions agreement opens with all
        // permissions, and processFinishedOk then ends this step.
        normalPreferences.lastLoginTenant(1)

        startActivity(PermissionsAgreementActivity.intentAllPermissions(this, email!!))
        processFinishedOk()
    }
    // endregion

    // region Handle keyboard display
    private fun onHandleKeyboardShowing() {
        val clRoot = binding.clRoot

        // The listener runs on every layout pass, so the visibility follows each keyboard open and
        // close.
        clRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: the root view is 2000 px and clRoot is 1200 px, so diff is 800. At a
                // density of 2.75, 200 dp is 550 px, and 800 > 550 counts as keyboard showing,
                // which hides the welcome text and the logo.
                val diff = clRoot.rootView.height - clRoot.height
                val toDisplay = ViewUtils.dpToPx(clRoot.context, 200).toFloat()
                val isKeyboardShowing = diff > toDisplay
                binding.tvWelcomeBack.visibleOrGone(!isKeyboardShowing)
                binding.ivLogo.visibleOrGone(!isKeyboardShowing)
                // The operated banner is shown only for tenants other than Privirix, and only while
                // the keyboard is hidden.
                binding.bannerOperated.visibleOrGone(!isKeyboardShowing && !Privirix.isPrivirixTenant())
            }
        })
    }
    // endregion
}
