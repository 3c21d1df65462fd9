/*
 * Runs the startup sequence shown while the app launches. A background task checks device
 * integrity, then the service status, then the session and, for a logged-in user, the account;
 * each step calls the next from its own callback. Every branch either ends in a dialog that can
 * close the screen or reaches splashFinished, which starts the next screen. Separately, a dynamic
 * link or notification extras in the launch intent are stored on Privirix. The CALL_PHONE request
 * is routed back through onRequestPermissionsResult to the annotated handlers.
 */
package ch.privirix.threesixty.app.activities.onboarding.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.activities.home.MainActivity
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.SelectCountryLanguageActivity
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity
import ch.privirix.threesixty.app.analytics.Analytics
import ch.privirix.threesixty.app.api.account.AccountApi
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount
import ch.privirix.threesixty.app.api.base.RequestError
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi
import ch.privirix.threesixty.app.api.configtool.endpoints.GetServiceStatus
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.app.Server
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.databinding.ScreenSplashBinding
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.helpers.ChatMessageSent
import ch.privirix.threesixty.app.helpers.IntegrityHelper
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.helpers.UniversalLinkHelper
import ch.privirix.threesixty.app.models.accounts.Account
import ch.privirix.threesixty.app.models.configtool.ServiceStatus
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.DataLoader
import ch.privirix.threesixty.app.utils.provideViewModels
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.isUrlValid
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.views.dialog.InformationDialogView.InformationDialogViewObserver
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.calvetro.androidutils.intents.Intents
import com.calvetro.androidutils.permissions.OnPermissionDenied
import com.calvetro.androidutils.permissions.OnPermissionGranted
import com.calvetro.androidutils.permissions.Permissions
import com.calvetro.androidutils.permissions.PermissionsResult
import java.util.concurrent.Executors

class SplashActivity :
    BaseActivity<SplashViewModel, ScreenSplashBinding>(ScreenSplashBinding::inflate) {

    companion object {
        fun intent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }

        /**
         * Must match the request code passed in callPrivirix and the codes on both permission
         * handlers, or the handlers never run.
         */
        private const val CALL_PRIVIRIX_REQUEST = 1000
    }

    override val viewModel: SplashViewModel by provideViewModels()

    /**
     * Everything below runs only while viewModel.isLoaded() is false, so the startup chain and
     * link lookup are skipped whenever the guard reports the model as loaded.
     */
    override fun initViewModel() {
        super.initViewModel()

        if (!viewModel.isLoaded()) {
            // Set the status bar color for the branding
            statusBarColor(
                if (Privirix.isPrivirixTenant)
                    R.color.color_decorative_privirix_blue
                else
                    R.color.white
            )

            // Check integrity off the main thread
            val integrityExecutor = Executors.newSingleThreadExecutor()
            // checkIntegrity and the steps it calls synchronously run on this worker thread, not
            // the main thread. Later steps run wherever the API callbacks are delivered.
            integrityExecutor.execute {
                checkIntegrity()
            }
            // shutdown still lets the queued task finish and only refuses new tasks, so the thread
            // ends after the first step returns.
            integrityExecutor.shutdown()

            // Configure analytics collection
            Analytics.instance().collectAnalytics(false)

            val pendingDynamicLinkData: Task<PendingDynamicLinkData> =
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

            // Passing the activity to each listener scopes it to this screen, so it is removed
            // when the activity stops. The success listener accepts null data, which yields a null
            // deepLink and stores nothing.
            pendingDynamicLinkData
                .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                    val deepLink: Uri? = pendingDynamicLinkData?.link
                    handleUniversalLinkHelper(deepLink)
                }
                .addOnFailureListener(this) { e -> Logger.debug("getDynamicLink:onFailure", e) }

            // Use the development server when running UI tests
            val runningInUiTesting =
                intent.getBooleanExtra("UI_TESTING", false)

            // The server is forced to DEVELOPMENT only when isProd is false, the UI_TESTING extra
            // is true and the server is not already DEVELOPMENT. A missing extra defaults to false
            // and leaves the server unchanged.
            if (!Privirix.isProd && runningInUiTesting && Privirix.server != Server.DEVELOPMENT) {
                Privirix.server = Server.DEVELOPMENT
            }
        }
    }

    override fun setupView() {
        super.setupView()

        // Reflect the branding
        binding.banner.visibleOrGone(!Privirix.isPrivirixTenant)
        binding.screenSplash.setBackgroundColor(
            getResourceColor(
                if (Privirix.isPrivirixTenant)
                    R.color.color_decorative_privirix_blue
                else
                    R.color.white
            )
        )

        // Disable going back because splash is first screen
        preventBackPressed()

        // Check if app was opened from notification
        intent?.extras?.let {
            // Only the three known keys are read and other extras are ignored. Values go through
            // toString, so a key stored with a null value gives the text null, not an empty
            // string.
            if (!it.isEmpty) {
                var type = ""
                var chatId = ""
                var profileId = ""

                for (key in it.keySet()) {
                    when (key) {
                        "type" -> {
                            type = it.get(key).toString()
                        }
                        "chatId" -> {
                            chatId = it.get(key).toString()
                        }
                        "profileId" -> {
                            profileId = it.get(key).toString()
                        }
                    }
                }

                // A chat notification counts only when type is exactly Chat.MessageSent and both
                // ids are non-empty. For example, type=Chat.MessageSent with chatId=42 and no
                // profileId sets nothing.
                if ("Chat.MessageSent" == type
                    && chatId.isNotEmpty()
                    && profileId.isNotEmpty()
                ) {
                    Privirix.notificationActionClickHelper = ChatMessageSent(
                        type = type,
                        chatId = chatId,
                        profileId = profileId
                    )
                }
            }
        }
    }

    /**
     * The integrity step either calls checkServiceStatus directly or shows a dialog. With a failed
     * check the chain waits for the user's confirmation.
     */
    private fun checkIntegrity() {
        val integrity = IntegrityHelper()

        if (!integrity.valid())
            InformationDialog.integrityCompromised(
                displayer(),
                object : InformationDialogViewObserver() {
                    override fun onOk() {
                        // An emulator closes the whole task. Any other integrity failure is only
                        // reported, and startup goes on to the status check.
                        if (integrity.runningInEmulator()) {
                            finishAndRemoveTask()
                        } else {
                            checkServiceStatus()
                        }
                    }
                }
            )
        else
            checkServiceStatus()
    }

    /**
     * Deactivation is tested before interruption, so a status with both flags shows only the
     * deactivated dialog. Only a status with neither flag moves on to checkSession.
     */
    private fun checkServiceStatus() {
        ConfigToolApi().getServiceStatus(
            GetServiceStatus.Request(LocaleHelper.language()),
            object : GetServiceStatus.Callback {
                override fun success(status: ServiceStatus) {
                    // Test if the service is deactivated
                    if (status.isDeactivated) {
                        InformationDialog.serviceDisabled(
                            status.isUpdatable,
                            status.deactivatedTitle(),
                            status.deactivatedMessage(),
                            displayer(),
                            object : InformationDialogViewObserver() {
                                override fun onOk() {
                                    finish()
                                }

                                // onRetry does not repeat the request: it finishes and opens the
                                // store listing for the given package id.
                                override fun onRetry() {
                                    finish()
                                    Intents.openAppPlayStore("ch.privirix.threesixty.app").send(this@SplashActivity)
                                }
                            }
                        )
                    }
                    // Test if the service is interrupted
                    else if (status.isInterrupted) {
                        InformationDialog.serviceInterruption(
                            displayer(),
                            object : InformationDialogViewObserver() {
                                override fun onOk() {
                                    finish()
                                }

                                override fun onCallPrivirix() {
                                    callPrivirix()
                                }
                            }
                        )
                    }
                    // Test if all is good
                    else checkSession()
                }

                // A failed status request is treated like a healthy service, so startup never
                // stops on this endpoint.
                override fun error(error: RequestError) {
                    // Continue even if the service is down
                    checkSession()
                }
            }
        )
    }

    /**
     * A null sessionManager and a logged-out session both go straight to splashFinished.
     * closeSplashScreen tells them apart later.
     */
    private fun checkSession() {
        Privirix.sessionManager?.let {
            if (it.isLoggedIn())
                loadAccount()
            else
                splashFinished()
        } ?: splashFinished()
    }

    /**
     * On success the account is stored, and its locale is saved and applied before splashFinished,
     * so the next screen starts in that language. A failed request skips all three steps and still
     * moves on.
     */
    private fun loadAccount() {
        AccountApi().getAccount(object : GetAccount.Callback {
            override fun success(account: Account) {
                Privirix.account(account)

                NormalPreferences.instance().locale(account.locale())
                LocaleHelper.language(this@SplashActivity, account.locale())

                splashFinished()
            }

            override fun error(error: RequestError) {
                // Continue even if the account is not loaded
                splashFinished()
            }
        })
    }

    /**
     * This is the only exit of the chain that does not go through a dialog. DataLoader().load() is
     * started before the next screen is launched.
     */
    private fun splashFinished() {
        DataLoader().load()

        closeSplashScreen()
    }

    /**
     * sessionManager is read again here. Null leads to country and language selection, a logged-in
     * session leads to MainActivity, and any other session leads to LoginActivity with its
     * connectionType.
     */
    private fun closeSplashScreen() {
        val nextScreenIntent =
            if (Privirix.sessionManager == null)
            // If session is null then let user choose country
                SelectCountryLanguageActivity.intent(this)
            else if (Privirix.sessionManager?.isLoggedIn() == true)
            // If user is connected the let's go to MainActivity
                MainActivity.intent(this, true)
            else
            // Let's go to Login page, if user already validated his country before
                LoginActivity.intent(this, true, Privirix.sessionManager?.connectionType)

        startActivity(nextScreenIntent)
        processFinishedOk()
    }

    /**
     * The result comes back in onRequestPermissionsResult, where PermissionsResult dispatches it
     * to the method annotated with the same permission and request code.
     */
    private fun callPrivirix() {
        val permissions = Permissions(this, this)
        permissions.request(CALL_PRIVIRIX_REQUEST, Manifest.permission.CALL_PHONE)
    }

    /**
     * Only the link's encoded path is used, so scheme, host and query are dropped. A null link or
     * path leaves pendingDeepLinkRedirect unchanged.
     */
    private fun handleUniversalLinkHelper(
        deepLink: Uri?,
        fromAirShip: Boolean = false
    ) {
        deepLink?.encodedPath?.let {
            Privirix.pendingDeepLinkRedirect =
                UniversalLinkHelper.transformFrom(it, fromAirShip)
        }
    }

    /**
     * Returns true only when the intent data passes isUrlValid, after storing it with fromAirShip
     * set. No data or an invalid URL returns false and stores nothing.
     */
    private fun handleDeeplinkFromIntentData(): Boolean {
        intent?.data?.let {
            if (it.toString().isUrlValid()) {
                handleUniversalLinkHelper(deepLink = it, fromAirShip = true)
                return true
            }
        }

        return false
    }

    /**
     * Dials the number from preferences and then closes the screen, so startup does not continue
     * past the interruption dialog.
     */
    @OnPermissionGranted(permission = Manifest.permission.CALL_PHONE, requestCode = CALL_PRIVIRIX_REQUEST)
    fun onPermissionsUsePhoneGranted() {
        Intents
            .callNumber(NormalPreferences.instance().privirixNumberFiltered())
            .send(this)

        finish()
    }

    @OnPermissionDenied(permission = Manifest.permission.CALL_PHONE, requestCode = CALL_PRIVIRIX_REQUEST)
    fun onPermissionsUsePhoneDenied() {
        finish()
    }

    /**
     * The base handling runs first. PermissionsResult then routes the result to the annotated
     * handlers above.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionsResult(this).process(requestCode, permissions, grantResults)
    }

    override fun screenTransitionType(): ScreenTransitionType {
        return ScreenTransitionType.FADE
    }
}
