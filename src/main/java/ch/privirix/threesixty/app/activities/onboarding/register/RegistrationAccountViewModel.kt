/*
 * Runs the sign-up screen: it checks the email, password and terms checkbox, loads the terms and
 * creates the account through callback-based API calls. Each result is published as LiveData for
 * the screen to observe. initData must be called before loadTermsAndConditions or onSignUp, and
 * onSignUp does nothing until the terms have loaded. After the account is created, Switzerland
 * fetches the account and stores it in Privirix, while other countries get the request through
 * registrationGermany. Failures go to requestError, and the loading indicator is shown before each
 * request and hidden when it ends.
 */
package ch.privirix.threesixty.app.activities.onboarding.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.CreateAccount
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.terms.TermsApi
import ch.privirix.threesixty.app.api.terms.endpoints.GetTerms
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.terms.Terms
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.extension.isEmailValid
import ch.privirix.threesixty.app.utils.extension.isPasswordValid

class RegistrationAccountViewModel : BaseViewModel() {
    /**
     * null until the first validation. true means the email failed isEmailValid.
     */
    private val _errorTypeEmail = MutableLiveData<Boolean?>(null)
    val errorTypeMessageEmail: LiveData<Boolean?> = _errorTypeEmail
    private val _errorTypePassword = MutableLiveData<Boolean?>(null)
    val errorTypeMessagePassword: LiveData<Boolean?> = _errorTypePassword
    /**
     * Set only when both email and password pass, so it can stay null or stale after a failed
     * field check.
     */
    private val _allowTermPolicy = MutableLiveData<Boolean?>(null)
    val allowTermPolicy: LiveData<Boolean?> = _allowTermPolicy

    internal val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    private val _registrationGermany = MutableLiveData<CreateAccount.Request?>(null)
    val registrationGermany: LiveData<CreateAccount.Request?> = _registrationGermany

    private val _registrationSuccessful = MutableLiveData<Account?>(null)
    val registrationSuccessful: LiveData<Account?> = _registrationSuccessful


    internal val _terms = MutableLiveData<Terms>(null)
    val terms: LiveData<Terms> = _terms

    /**
     * Reading this before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var connectionCountry: ConnectionCountry

    fun initData(connectionCountry: ConnectionCountry) {
        this.connectionCountry = connectionCountry
    }

    fun loadTermsAndConditions() {
        execute {
            // Stores 1 for Switzerland and 3 for any other country before the terms request
            // starts.
            NormalPreferences.instance().lastLoginTenant(if (connectionCountry.isSwitzerland()) 1 else 3)
            showLoading()
            TermsApi().getTerms(object : GetTerms.Callback {
                override fun success(loadedTerms: Terms) {
                    _terms.value = loadedTerms

                    hideLoading()
                }

                // On error the terms value is left as it was, so onSignUp keeps returning early if
                // no terms were loaded before.
                override fun error(error: RequestError) {
                    _requestError.value = error
                    hideLoading()
                }
            })
        }
    }

    fun onSignUp(email: String, password: String, allowedTermPolicy: Boolean) {
        // This first call updates the error flags even when the terms are missing. When the terms
        // are present, validation runs a second time below.
        validateSignup(email, password, allowedTermPolicy)

        // Without loaded terms nothing is sent and no loading indicator appears.
        if (terms.value == null) {
            return
        }

        if (validateSignup(email, password, allowedTermPolicy)) {
            showLoading()

            // The tac id is null when the terms carry no tac. The disclaimer version is sent only
            // outside the Privirix tenant.
            val accountRequest = CreateAccount.Request(
                email,
                password,
                LocaleHelper.language(),
                terms.value?.tac?.id,
                if (!Privirix.isPrivirixTenant()) terms.value?.tac?.disclaimerVersion else null
            )

            AccountApi().createAccount(accountRequest, object : CreateAccount.Callback {
                override fun success() {
                    Analytics.instance().accountCreated()
                    // For Switzerland the loading indicator stays visible until loadAccount
                    // finishes. For other countries it is hidden here.
                    if (connectionCountry.isSwitzerland()) {
                        loadAccount()
                    } else {
                        _registrationGermany.value = accountRequest
                        hideLoading()
                    }
                }

                override fun error(error: RequestError) {
                    _requestError.value = error
                    hideLoading()
                }
            })
        }

    }


    private fun loadAccount() {
        AccountApi().getAccount(object : GetAccount.Callback {
            override fun success(account: Account) {
                // Observers are notified before the account below is stored in Privirix.
                _registrationSuccessful.value = account

                // Only id, email and address come from the response. The language comes from
                // LocaleHelper, the status is REGISTERED, and the other arguments are fixed
                // literals.
                Privirix.account(
                    Account(
                        account.id(),
                        account.email(),
                        false,
                        "",
                        "",
                        LocaleHelper.language().code(),
                        true,
                        Account.Status.REGISTERED.toString(),
                        null,
                        account.address(),
                        true
                    )
                )

                hideLoading()
            }

            // The account was already created at this point, but observers only see requestError.
            override fun error(error: RequestError) {
                _requestError.value = error
                hideLoading()
            }
        })

    }

    /**
     * Example: a valid email with an invalid password sets the password flag to true and returns
     * false, and allowTermPolicy is not touched. Both fields valid with the box unchecked sets
     * allowTermPolicy to false and returns false.
     */
    private fun validateSignup(email: String, password: String, allowedTermPolicy: Boolean): Boolean {
        var validate = true

        _errorTypeEmail.value = !email.isEmailValid()

        _errorTypePassword.value = !password.isPasswordValid()

        // Both values were assigned just above, so neither is null here.
        if (errorTypeMessageEmail.value!! || errorTypeMessagePassword.value!!) validate = false

        if (validate) {
            _allowTermPolicy.value = allowedTermPolicy
            if (!allowedTermPolicy) {
                validate = false
            }
        }

        return validate
    }
}
