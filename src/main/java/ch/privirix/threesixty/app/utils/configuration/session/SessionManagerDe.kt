/*
 * Keeps an OAuth access-token session for Germany instead of cookies. The token is read from
 * secured preferences when the manager is built, cached in memory, replaced by setSessionToken and
 * emptied by clearSession, which also returns the level to 1. Level two is requested by launching
 * OauthLoginActivity through the caller's result launcher: at once for Barmenia connections,
 * otherwise only after the password dialog supplies a password. The outcome then comes back
 * through that launcher to the caller, not through the observer.
 */
package ch.privirix.threesixty.app.utils.configuration.session

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import ch.privirix.threesixty.app.activities.account.ResetPasswordActivity
import ch.privirix.threesixty.app.activities.onboarding.oauth.OauthLoginActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.api.base.HttpClientFactory
import ch.privirix.threesixty.app.dialogs.PasswordRequiredDialog
import ch.privirix.threesixty.app.models.oauth.AuthStateManager
import ch.privirix.threesixty.app.models.oauth.OauthParams
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.preferences.SecuredPreferences
import ch.privirix.threesixty.app.utils.SelectedCountry
import ch.privirix.threesixty.app.utils.logger.Logger
import com.calvetro.androidutils.base.DialogDisplayer

class SessionManagerDe
    constructor(
        override var connectionType: ConnectionCountry
    ) : BaseSessionManager(HttpClientFactory.keepAlive) {

    override val country: SelectedCountry = SelectedCountry.GERMANY
    // Starts at 1, not 0 as in the cookie-based manager.
    override var currentSessionLevel: Int = 1        // Level 1

    // region Actions

    private var sessionToken: String = SecuredPreferences.instance().accessToken()

    // The store write is not wrapped in try here, so if it throws, the cached token and level stay
    // unchanged.
    override fun clearSession() {
        val preferences = SecuredPreferences.instance()
        preferences.accessToken("")

        sessionToken = ""
        currentSessionLevel = 1        // Level 1
    }

    // Requests need this manager's access token attached.
    override fun isAuthorizationTokenRequired(): Boolean {
        return true
    }


    override fun isLoggedIn(): Boolean {
        // Needs a non-empty token and a level above 1, except that BARMENIA passes at any level.
        // Example: token present, level 1, another connection type gives false.
        return sessionToken.isNotEmpty() && (currentSessionLevel > 1 || connectionType == ConnectionCountry.BARMENIA);
    }

    override fun requestLevel2(
        context: FragmentActivity,
        dialogDisplayer: DialogDisplayer,
        result: ActivityResultLauncher<Intent>,
        observer: SessionObserver
    ) {
        // The observer is not called here; the result arrives through the launcher.
        if (connectionType.isBarmenia()) {
            val params = OauthParams.relogin(connectionType)
            result.launch(OauthLoginActivity.intent(context, params))
        } else {
            ropcRelogin(dialogDisplayer, context, result)
        }
    }

    private fun ropcRelogin(
        dialogDisplayer: DialogDisplayer,
        context: FragmentActivity,
        result: ActivityResultLauncher<Intent>
    ) {
        PasswordRequiredDialog.level2Required(dialogDisplayer, object : PasswordRequiredDialog.PasswordRequiredDialogCallback {
            override fun onResetPassword() {
                val intent = ResetPasswordActivity.intent(context, "")
                context.startActivity(intent)
            }

            // The stored user email and the typed password are passed to OauthLoginActivity as
            // ROPC relogin parameters.
            override fun onConfirm(password: String) {
                val preferences = NormalPreferences.instance()
                val intent =
                    OauthLoginActivity.intent(context, OauthParams.reloginWithRopc(connectionType, preferences.userEmail(), password))
                result.launch(intent)
            }
        })
    }

    override fun sessionToken(): String {
        return sessionToken;
    }

    override fun setSessionLevel(level: Int) {
        this.currentSessionLevel = level;
    }

    override fun isSessionTokenEmpty(): Boolean {
        return sessionToken.isEmpty();
    }

    // A failed store write is only logged; the cached token is still updated, so the session works
    // until the manager is rebuilt from preferences. A null token is passed to preferences as is
    // but cached as an empty string.
    override fun setSessionToken(token: String?) {
        try {
            val preferences = SecuredPreferences.instance()
            preferences.accessToken(token)
        } catch (exception: Exception) {
            Logger.error("SESSION_MANAGER", "Error while saving access token to secured preferences: $exception")
        }
        sessionToken = token ?: "";
    }

    // Exceptions from the OAuth logout are logged and swallowed; the cached token and level are
    // not touched, which is left to clearSession.
    override fun oauthLogout(context: Context) {
        try {
            AuthStateManager.getInstance(context).logout()
        } catch (exception: Exception) {
            Logger.error(exception)
        }
    }

    // endregion
}
