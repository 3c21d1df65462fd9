/*
 * Runs sign-in. It checks the email and password, then logs in through the session API with either
 * those credentials or a token. After a successful login it loads the account and publishes the
 * account or the error through LiveData. Both login paths show loading first and then call
 * loadAccount, whose callbacks hide the loading again. initData must run before onSwissLogin
 * succeeds, because the success callback writes to the lateinit preferences.
 */
package ch.privirix.threesixty.app.activities.onboarding.siginin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.session.SessionApi
import ch.privirix.threesixty.app.api.session.endpoints.Login
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseViewModel
import ch.privirix.threesixty.app.utils.extension.isEmailValid

class LoginViewModel(
) : BaseViewModel() {
    /**
     * Both fields are set only by initData, and reading them before that throws.
     */
    lateinit var connectionCountry: ConnectionCountry
    lateinit var normalPreferences: NormalPreferences

    /**
     * Null until the first validation; true means the field is invalid.
     */
    private val _errorTypeEmail = MutableLiveData<Boolean?>(null)
    val errorTypeMessageEmail: LiveData<Boolean?> = _errorTypeEmail

    private val _errorTypePassword = MutableLiveData<Boolean?>(null)
    val errorTypeMessagePassword: LiveData<Boolean?> = _errorTypePassword

    private val _requestError = MutableLiveData<RequestError?>(null)
    val requestError: LiveData<RequestError?> = _requestError

    /**
     * Token-login failures are posted here, while credential-login failures go to requestError.
     */
    private val _requestErrorFingerprintLogin = MutableLiveData<RequestError?>(null)
    val requestErrorFingerprintLogin: LiveData<RequestError?> = _requestErrorFingerprintLogin

    /**
     * Receives the account once it has loaded, or null when fetching the account fails after the
     * login itself succeeded.
     */
    private val _loginSuccess = MutableLiveData<Account?>(null)
    val loginSuccess: LiveData<Account?> = _loginSuccess

    fun initData(connectionCountry: ConnectionCountry, normalPreferences: NormalPreferences) {
        this.connectionCountry = connectionCountry
        this.normalPreferences = normalPreferences
    }

    fun onSwissLogin(
        email: String,
        password: String,
        rememberMe: Boolean
    ) {
        // With invalid input, only the error flags change: no request is sent and loading is not
        // shown.
        if (validateEmailPassword(email, password)) {
            showLoading()
            val request = Login.Request(email, password, rememberMe)
            SessionApi().login(request, object : Login.Callback {
                override fun success() {
                    // The email is saved only after the session call succeeds, and loading stays
                    // visible until loadAccount completes.
                    normalPreferences.userEmail(email)
                    loadAccount()
                }

                override fun error(error: RequestError) {
                    hideLoading()
                    _requestError.postValue(error)
                }
            })
        }
    }

    /**
     * The token is passed on as given: it defaults to an empty string, and null is also sent
     * unchanged.
     */
    fun loginWithToken(fingerprintToken: String? = "") {
        val request = LoginToken.Request(fingerprintToken)
        showLoading()
        SessionApi().loginToken(request, object : LoginToken.Callback {
            override fun success() {
                loadAccount()
            }

            override fun error(error: RequestError) {
                hideLoading()
                _requestErrorFingerprintLogin.postValue(error)
            }
        })
    }

    private fun loadAccount() {
        AccountApi().getAccount(object : GetAccount.Callback {
            override fun success(account: Account) {
                hideLoading()
                _loginSuccess.postValue(account)
            }

            override fun error(error: RequestError) {
                hideLoading()
                _loginSuccess.postValue(null)
            }
        })
    }

    /**
     * For example, a valid email with an empty password sets the email flag to false and the
     * password flag to true, so the method returns false. It uses setValue, so it must run on the
     * main thread.
     */
    fun validateEmailPassword(email: String, password: String): Boolean {
        _errorTypeEmail.value = !email.isEmailValid()
        _errorTypePassword.value = password.isEmpty()
        return !(errorTypeMessageEmail.value!! || errorTypeMessagePassword.value!!)
    }
}
