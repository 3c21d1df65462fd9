/*
 * Watches every activity's lifecycle to keep app-wide state: the current activity, whether it
 * allows a forced logout, whether a video call screen exists, and the id of the open chat.
 * Creation sets the locale and bus registration and, in production, secure windows. Resume and
 * pause pair up to add and remove the local-broadcast receivers and to flip the background flag. A
 * LOGOUT broadcast, or a pending logout found on resume, reaches the session-expired dialog or the
 * login screen through the current activity, so both need a resumed BaseActivity.
 */
package ch.privirix.threesixty.app.app

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ch.privirix.threesixty.app.activities.chat.ChatActivity
import ch.privirix.threesixty.app.activities.videocall.VideoCallActivity
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.events.FocusBus
import ch.privirix.threesixty.app.events.UniversalBus
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import com.calvetro.androidutils.Localization
import ch.privirix.threesixty.app.utils.extension.displayer
import ch.privirix.threesixty.app.utils.extension.showLoginScreen
import ch.privirix.threesixty.app.utils.logger.Logger
import ch.privirix.threesixty.app.views.dialog.InformationDialogView

class ApplicationActivityLifecycle(application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Set on create and resume and cleared on pause, so it is null between one activity pausing
     * and the next resuming; logout actions in that gap do nothing.
     */
    private var currentActivity: BaseActivity<*, *>? = null

    /**
     * Taken only in onActivityCreated, so it reflects the most recently created activity, not
     * necessarily the resumed one; a non-BaseActivity sets it to false.
     */
    private var isLogoutAvailable = false

    /**
     * True while a VideoCallActivity exists; the exact-class checks mean a subclass never toggles
     * it.
     */
    private var isVideoCallActivated = false

    /**
     * Empty until a CHAT_ID broadcast arrives, and reset to empty when a ChatActivity is
     * destroyed.
     */
    private var chatId = ""

    fun isVideoCallInProgress() = isVideoCallActivated

    fun getCurrentChatId(): String = chatId

    /**
     * Registering in the constructor means callbacks start as soon as the object is built; stop
     * must get the same application to undo it.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun stop(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        setupLocale()
        UniversalBus.register(activity)
        currentActivity = if (activity is BaseActivity<*, *>) activity else null

        if (Privirix.isProd()) {
            // FLAG_SECURE blocks screenshots and display on non-secure screens, and it is added
            // only in the production build.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        isLogoutAvailable = (activity as? BaseActivity<*, *>)?.isLogoutAvailable() ?: false

        if (activity.javaClass == VideoCallActivity::class.java) {
            isVideoCallActivated = true
        }

        if (activity.javaClass == ChatActivity::class.java) {
            val filter = IntentFilter("ch.privirix.threesixty.app.CHAT_ID")
            // Pause removes this receiver, so the registration repeated in onActivityResumed is
            // what keeps chat ids arriving after the chat screen returns.
            LocalBroadcastManager.getInstance(activity).registerReceiver(chatIdBroadcastReceiver, filter)
        }
    }

    private fun setupLocale() {
        val context = Privirix.context()
        val localization = Localization(context)
        val locale = NormalPreferences.instance().locale()
        localization.locale(locale)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity as? BaseActivity<*, *>
        FocusBus.register(activity)

        val instance = LocalBroadcastManager.getInstance(activity)
        val logoutFilter = IntentFilter("ch.privirix.threesixty.app.LOGOUT")
        instance.registerReceiver(logoutBroadcastReceiver, logoutFilter)

        if (activity.javaClass == ChatActivity::class.java) {
            instance.registerReceiver(chatIdBroadcastReceiver, IntentFilter("ch.privirix.threesixty.app.CHAT_ID"))
        }

        // Each resume counts as activity for the inactivity detector.
        Privirix.inactivityDetector().touch()

        // A logout queued while the app was paused is acted on at the next resume, but only if the
        // screen allows logout.
        if (NormalPreferences.instance().hasLogoutPending() && isLogoutAvailable) {
            currentActivity?.let {
                it.showLoginScreen()
            }
        }

        Privirix.setApplicationOnBackground(false)
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
        FocusBus.unregister(activity)

        // Every pause marks ratings as pending, including one screen handing over to another
        // inside the app.
        NormalPreferences.instance().ratingsPending(true)
        val instance = LocalBroadcastManager.getInstance(activity)
        instance.unregisterReceiver(logoutBroadcastReceiver)
        // Both receivers are removed for every activity, whether or not the chat receiver was
        // registered for it.
        instance.unregisterReceiver(chatIdBroadcastReceiver)

        // Stays true between one activity pausing and the next resuming, even during in-app
        // navigation.
        Privirix.setApplicationOnBackground(true)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        UniversalBus.unregister(activity)
        if (activity.javaClass == VideoCallActivity::class.java) {
            isVideoCallActivated = false
        }

        if (activity.javaClass == ChatActivity::class.java) {
            chatId = ""
        }
        Logger.debug("APP_LIFECYCLE", "Activity destroyed: ${activity.javaClass.simpleName}")
    }

    private val logoutBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onLogoutEvent()
        }
    }

    private val chatIdBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra leaves the previous chat id in place.
            intent.getStringExtra("ch.privirix.threesixty.app.CHAT_ID")?.let {
                chatId = it
            }
        }
    }

    /**
     * Public, so it can be called directly as well as through the LOGOUT broadcast; it does
     * nothing if logout is disallowed or no BaseActivity is resumed.
     */
    fun onLogoutEvent() {
        if (isLogoutAvailable) {
            currentActivity?.let {
                showLogoutDialog(it)
            }
        }
    }

    private fun showLogoutDialog(activity: BaseActivity<*, *>) {
        InformationDialog.sessionExpired(activity.displayer(), object : InformationDialogView.InformationDialogViewObserver() {
            override fun onOk() {
                // currentActivity is read when OK is pressed, not when the dialog was shown, so a
                // pause in between means the login screen is not opened.
                currentActivity?.let {
                    it.showLoginScreen()
                }
            }
        })
    }
}
