/*
 * Keeps a cookie-based session for Switzerland and raises it to level two by fingerprint or
 * password. As the OkHttp CookieJar it copies the session cookie into memory and the remember-me
 * cookie into secured preferences from each response, then rebuilds both for every request; either
 * cookie being present counts as logged in. requestLevel2 tries the stored fingerprint token first
 * and falls back to the password dialog when fingerprint is unavailable or fails. Each server
 * reply closes its loading dialog, starts the inactivity detector on success and reports the
 * outcome to the observer's onLevelTwo. clearSession drops only the in-memory cookie and level;
 * the stored remember-me cookie survives.
 */
package ch.privirix.threesixty.app.utils.configuration.session

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.account.ResetPasswordActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.api.base.HttpClientFactory
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.session.SessionApi
import ch.privirix.threesixty.app.api.session.endpoints.AuthenticateLevel2
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.biometric.Biometric
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.dialogs.LoadingDialog
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.preferences.SecuredPreferences
import ch.privirix.threesixty.app.utils.SelectedCountry
import ch.privirix.threesixty.app.utils.logger.Logger
import com.calvetro.androidutils.base.DialogDisplayer
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SessionManagerCh
    constructor(
        override var connectionType: ConnectionCountry,
    ) : BaseSessionManager(HttpClientFactory.keepAlive), CookieJar {

    override val country: SelectedCountry = SelectedCountry.SWITZERLAND
    // Starts at 0, and only setSessionLevel and clearSession change it here.
    override var currentSessionLevel: Int = 0        // No level

    // region Cookies

    private var sessionCookie: String = ""

    // The session cookie lives only in this instance, so it is gone once the manager is recreated.
    private fun isSessionCookieValid(): Boolean {
        return !TextUtils.isEmpty(sessionCookie)
    }

    // Any exception from the secured store is logged and treated as no cookie, so isLoggedIn and
    // loadForRequest keep working when the store fails.
    private fun isRememberMeCookieValid(): Boolean {
        return try {
            val preferences = SecuredPreferences.instance()
            preferences.hasRememberMeCookie()
        } catch (exception: Exception) {
            Logger.error(exception)
            false
        }
    }

    // Returns an empty string when nothing is stored or the store throws; loadForRequest only
    // calls it after isRememberMeCookieValid returned true.
    private fun rememberMeCookie(): String {
        try {
            val preferences = SecuredPreferences.instance()

            if (preferences.hasRememberMeCookie()) {
                return preferences.rememberMeCookie()
            }
        } catch (exception: Exception) {
            Logger.error(exception)
        }

        return ""
    }

    private fun rememberMeCookie(cookie: String, expiration: Long) {
        // A cookie with an empty value or an expiration of 0 or less is not written, so the
        // previously stored remember-me cookie stays in place.
        if (!TextUtils.isEmpty(cookie) && (expiration > 0)) {
            try {
                val preferences = SecuredPreferences.instance()
                preferences.rememberMeCookie(cookie, expiration)
            } catch (exception: Exception) {
                Logger.error(exception)
            }
        }
    }

    // endregion

    // region CookieJar Members

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Only JSESSIONID and remember-me are kept; a later JSESSIONID overwrites the earlier one.
        // Every cookie is logged by name only, never by value.
        for (cookie in cookies) {
            if (TextUtils.equals(cookie.name, "JSESSIONID")) {
                sessionCookie = cookie.value
            } else if (TextUtils.equals(cookie.name, "remember-me")) {
                rememberMeCookie(cookie.value, cookie.expiresAt)
            }

            Logger.debug("RETROFIT_LOG_COOKIE", "<<< ${cookie.name}")
        }
    }

    // Cookies are rebuilt for each request rather than replayed as received, with their domain set
    // to the request's own host so they always match it.
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = mutableListOf<Cookie>()

        if (isSessionCookieValid()) {
            cookies.add(cookie("JSESSIONID", sessionCookie, url.host))
        }

        if (isRememberMeCookieValid()) {
            cookies.add(cookie("remember-me", rememberMeCookie(), url.host))
        }

        for (cookie in cookies) {
            Logger.debug("RETROFIT_LOG_COOKIE", ">>>${cookie.name}")
        }

        return cookies
    }

    // Only name, value and domain are set; path, expiry and flags take OkHttp's builder defaults.
    private fun cookie(name: String, value: String, domain: String): Cookie {
        return Cookie.Builder()
            .name(name)
            .value(value)
            .domain(domain)
            .build()
    }

    // endregion

    // region Actions

    override fun clearSession() {
        // Resets the level to 0, empties the session cookie and stops keep-alive. The remember-me
        // cookie in secured preferences is not removed, so isLoggedIn can still return true
        // afterwards.
        setSessionLevel(0)
        sessionCookie = ""

        keepAlive.stop()
    }

    // Authentication here relies on cookies, so no authorization token is asked for.
    override fun isAuthorizationTokenRequired(): Boolean {
        return false
    }

    override fun isLoggedIn(): Boolean {
        // A stored remember-me cookie alone is enough, even with an empty session cookie.
        return isSessionCookieValid() || isRememberMeCookieValid()
    }

    override fun requestLevel2(
        context: FragmentActivity,
        dialogDisplayer: DialogDisplayer,
        result: ActivityResultLauncher<Intent>,
        observer: SessionObserver
    ) {
        // Both branches report through observer.onLevelTwo; the result launcher is not used by
        // this manager.
        val isAvailable = Biometric.canLoginWithFingerprint(context)

        if (isAvailable) {
            requestLoginWithFingerprint(context, dialogDisplayer, observer::onLevelTwo)
        } else {
            requestLoginWithCredentials(dialogDisplayer, context, observer::onLevelTwo)
        }
    }

    override fun setSessionLevel(level: Int) {
        this.currentSessionLevel = level
    }

    override fun isSessionTokenEmpty(): Boolean {
        return sessionCookie.isEmpty()
    }

    // On success the stored fingerprint token is sent to the server; a biometric failure falls
    // back to the password dialog. Cancelling calls nothing, so the observer receives no result in
    // that case.
    private fun requestLoginWithFingerprint(
        context: FragmentActivity,
        dialogDisplayer: DialogDisplayer,
        authResult: (Boolean) -> Unit
    ) {
        Biometric.authenticate(context, R.string.dialog_fingerprint_login_title, object : Biometric.BiometricCallback {

            override fun onBiometricSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val preferences = SecuredPreferences.instance()
                val token = preferences.fingerprintToken()
                loginWithToken(token, dialogDisplayer, authResult)
            }

            override fun onBiometricFailed(message: String?) {
                requestLoginWithCredentials(dialogDisplayer, context, authResult)
            }

            override fun onBiometricCancelled() {
                // Nothing to do
            }
        })
    }

    private fun loginWithToken(
        token: String,
        dialogDisplayer: DialogDisplayer,
        result: (Boolean) -> Unit
    ) {
        // The loading dialog is closed in both callbacks before the result is reported.
        val dialog = LoadingDialog.show(dialogDisplayer)
        val request = LoginToken.Request(token)

        SessionApi().loginToken(request, object : LoginToken.Callback {
            override fun success() {
                dialog.close()
                Privirix.inactivityDetector().start()
                result(true)
            }

            override fun error(error: RequestError) {
                dialog.close()

                // Only UNAUTHORIZED is treated as an expired token and clears the stored login
                // data; other errors just report false.
                if (error.`is`(RequestError.Type.UNAUTHORIZED)) {
                    onLoginTokenExpired(dialogDisplayer)
                }

                result(false)
            }
        })
    }

    // Choosing reset password opens ResetPasswordActivity with an empty string and never calls
    // result; confirming passes the typed password on to loginWithPassword.
    private fun requestLoginWithCredentials(
        dialogDisplayer: DialogDisplayer,
        context: Context,
        result: (Boolean) -> Unit
    ) {
        PasswordRequiredDialog.level2Required(dialogDisplayer, object : PasswordRequiredDialog.PasswordRequiredDialogCallback {
            override fun onResetPassword() {
                val intent = ResetPasswordActivity.intent(context, "")
                context.startActivity(intent)
            }

            override fun onConfirm(password: String) {
                loginWithPassword(password, dialogDisplayer, result)
            }
        })
    }

    // Public, so it can also be called outside requestLevel2. Every error, whatever its type,
    // shows the wrong-password dialog and reports false.
    fun loginWithPassword(password: String, dialogDisplayer: DialogDisplayer, result: (Boolean) -> Unit) {
        val dialog = LoadingDialog.show(dialogDisplayer)
        val request = AuthenticateLevel2.Request(password)

        SessionApi().authenticateLevel2(request, object : AuthenticateLevel2.Callback {
            override fun success() {
                dialog.close()

                Privirix.inactivityDetector().start()
                result(true)
            }

            override fun error(error: RequestError) {
                dialog.close()
                InformationDialog.wrongPassword(dialogDisplayer)
                result(false)
            }
        })
    }

    // Forgets the last logged-in user, removes the biometric token and tells the user the
    // fingerprint login expired.
    private fun onLoginTokenExpired(dialogDisplayer: DialogDisplayer) {
        val preferences = NormalPreferences.instance()
        preferences.lastUserLogged("")

        Biometric.removeToken()

        InformationDialog.fingerprintExpired(dialogDisplayer)
    }

    // endregion
}
