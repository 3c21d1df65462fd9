/*
 * Declares what a session manager must offer: a session level with level-2 checks and requests, a
 * keep-alive, the selected country and connection type that decide the login method, logout, and
 * session token storage. BaseSessionManager implements the keep-alive, level check, login-type and
 * logout parts; implementations supply the rest.
 */
package ch.privirix.threesixty.app.utils.configuration.session

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry
import ch.privirix.threesixty.app.utils.KeepAlive
import ch.privirix.threesixty.app.utils.SelectedCountry

import com.calvetro.androidutils.base.DialogDisplayer

interface SessionManager {
    /**
     * BaseSessionManager.canPerformLevel2Action compares this value with 2.
     */
    var currentSessionLevel: Int
    var keepAlive: KeepAlive

    fun startKeepAlive()
    fun checkKeepAlive()

    val country: SelectedCountry
    var connectionType: ConnectionCountry
    fun isLoginWithSSO(): Boolean
    fun isLoginWithROPC(): Boolean

    fun clearRememberMe()

    fun isLoggedIn(): Boolean

    fun canPerformLevel2Action(): Boolean

    fun requestLevel2(context: FragmentActivity, dialogDisplayer: DialogDisplayer, result: ActivityResultLauncher<Intent>, observer: SessionObserver)

    fun clearSession()

    /**
     * silentLogout decides whether the email, account id, push notification id and last tenant
     * survive the data wipe.
     */
    fun logout(context: Context, silentLogout: Boolean)

    fun oauthLogout(context: Context)

    fun setSessionToken(token: String?)

    fun sessionToken(): String

    fun isSessionTokenEmpty(): Boolean

    fun isAuthorizationTokenRequired(): Boolean
    fun setSessionLevel(level: Int)
}
