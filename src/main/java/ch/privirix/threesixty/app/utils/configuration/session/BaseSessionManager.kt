/*
 * Provides shared session behaviour for concrete session managers. Keep-alive calls are forwarded
 * to the injected KeepAlive, level-2 actions need a session level of exactly 2, and the login type
 * comes from connectionType. Logout is the main flow: it clears the session, runs the OAuth logout
 * hook and saves preferences that must outlive the wipe. It then runs AppCleanerHelper, writes the
 * saved values back, resets the profile manager and restarts at SplashActivity. Subclasses supply
 * the remaining SessionManager members.
 */
package ch.privirix.threesixty.app.utils.configuration.session

import android.content.Context
import android.content.Intent

import ch.privirix.threesixty.app.activities.onboarding.splash.SplashActivity
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.helpers.AppCleanerHelper
import ch.privirix.threesixty.app.models.profiles.ProfileList
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.preferences.SecuredPreferences
import ch.privirix.threesixty.app.utils.KeepAlive
import ch.privirix.threesixty.app.utils.logger.Logger

abstract class BaseSessionManager(
    override var keepAlive: KeepAlive
) : SessionManager {

    override fun startKeepAlive() {
        keepAlive.start()
    }

    override fun checkKeepAlive() {
        keepAlive.check()
    }

    override fun canPerformLevel2Action(): Boolean {
        // Only level 2 qualifies; any other value, higher or lower, returns false.
        return currentSessionLevel == 2
    }

    override fun logout(context: Context, silentLogout: Boolean) {
        clearSession()
        oauthLogout(context)
        val normalPreferences = NormalPreferences.instance()
        normalPreferences.administrativeNumber("")

        var userNameBackup: String? = ""
        var passwordBackup: String? = ""
        var fingerprintToken: String? = ""
        var securedPreferences: SecuredPreferences? = null

        // Access to secured storage is wrapped so that a failure is logged and logout continues.
        // In that case securedPreferences stays null and the restore step below skips all secured
        // values.
        try {
            securedPreferences = SecuredPreferences.instance()
            fingerprintToken = securedPreferences.fingerprintToken()
            // Username and password are backed up only when biometric tokens are not in use.
            if (!Privirix.appConfiguration.shouldUseBiometricToken()) {
                userNameBackup = securedPreferences.fieldAuthUserName
                passwordBackup = securedPreferences.fieldAuthPassword
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        // Values that must survive the cleanup below
        val email: String? = if (silentLogout) normalPreferences.userEmail() else null
        // Email and account id are kept only for a silent logout. A normal logout leaves them
        // null, so they are not written back.
        val accountId: String? = if (silentLogout) normalPreferences.userAccountId() else null
        // Analytics consent is read for the current account id before cleaning and written back
        // under the same id afterwards, whether or not the logout is silent.
        val analyticsAccountId: String? = normalPreferences.userAccountId()
        val sendAnalytics = normalPreferences.sendAnalytics(analyticsAccountId)
        val lastUserLogged = normalPreferences.lastUserLogged()
        val patientNumber = normalPreferences.patientNumber()
        val fingerprintStatus = normalPreferences.fingerprintStatus()
        val kidsLineDefaultNumber = normalPreferences.kidsLineDefaultNumber
        val kidsLineCost = normalPreferences.kidsLineCost()
        val lastLoginTenantId = normalPreferences.lastLoginTenant
        val pushNotificationId: String? =
            if (silentLogout) { normalPreferences.loadPushNotificationId() } else null

        // Wipes stored app data. Every value read above must be captured before this call and
        // written back after it.
        AppCleanerHelper().clean(true)

        // A silent logout keeps the last tenant; any other logout sets it to -1.
        normalPreferences.lastLoginTenant(if (silentLogout) lastLoginTenantId else -1)
        if (!pushNotificationId.isNullOrBlank()) {
            normalPreferences.pushNotificationId(pushNotificationId)
        }

        normalPreferences.logoutPending(false)
        normalPreferences.lastUserLogged(lastUserLogged)
        normalPreferences.patientNumber(patientNumber)

        normalPreferences.fingerprintStatus(fingerprintStatus)
        normalPreferences.kidsLineCost(kidsLineCost)
        normalPreferences.kidsLineDefaultNumber = kidsLineDefaultNumber

        // In non-production builds the current server choice is stored again so that it survives
        // the wipe.
        if (!Privirix.isProd()) {
            normalPreferences.setServer(Privirix.server)
        }
        if (!userNameBackup.isNullOrBlank()) {
            normalPreferences.userEmail(email)
        }
        if (!accountId.isNullOrBlank()) {
            normalPreferences.userAccountId(accountId)
        }

        if (!analyticsAccountId.isNullOrBlank()) {
            normalPreferences.sendAnalytics(sendAnalytics, analyticsAccountId)
        }

        if (securedPreferences != null) {
            if (!fingerprintToken.isNullOrBlank()) {
                securedPreferences.fingerprintToken(fingerprintToken)
            }

            if (!Privirix.appConfiguration.shouldUseBiometricToken()) {
                securedPreferences.storeCredentials(userNameBackup, passwordBackup)
            }
        }
        // Clears the current profile and replaces the list with an empty one, so no profile from
        // the previous session stays in memory.
        Privirix.profilesManager.setCurrentProfile(null)
        Privirix.profilesManager.setProfiles(ProfileList(emptyList()))

        val intent = SplashActivity.intent(context)
        // The flag is needed because context may be a plain Context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun isLoginWithROPC(): Boolean {
        // Both login-type checks hand off to connectionType. A connection type that passes neither
        // check uses neither ROPC nor SSO.
        return connectionType.isGermany()
    }

    override fun isLoginWithSSO(): Boolean {
        return connectionType.isBarmenia()
    }

    override fun clearRememberMe() {
        // Errors from secured storage are logged and swallowed, so clearing remember-me never
        // throws.
        try {
            val securedPreferences = SecuredPreferences.instance()
            securedPreferences.clearRememberMeCookie()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun oauthLogout(context: Context) {
    }

    override fun sessionToken(): String {
        return ""
    }
    override fun setSessionToken(token: String?) {
    }
}
