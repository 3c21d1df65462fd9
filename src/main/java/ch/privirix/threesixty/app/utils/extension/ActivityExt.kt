/*
 * Extension functions that let activities show or hide one tagged progress dialog, draw edge to
 * edge, pick enter and exit animations from a ScreenTransitionType, register result launchers
 * filtered by result code, and finish with a result. The progress helpers share
 * MessageProgressDialogTAG, so a second show updates the dialog already attached instead of adding
 * another. The service-failure handlers wrap the activity in a DialogDisplayer for
 * InformationDialog, and the interruption dialog can lead on to a phone-permission check, logout
 * and a call. The close helpers call finish before overridePendingTransition, so the override
 * applies to that finish.
 */
package ch.privirix.threesixty.app.utils.extension

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.base.ScreenTransitionType
import ch.privirix.threesixty.app.dialogs.InformationDialog
import ch.privirix.threesixty.app.dialogs.MessageProgressDialogFragment
import ch.privirix.threesixty.app.preferences.NormalPreferences
import ch.privirix.threesixty.app.utils.base.BaseActivity
import ch.privirix.threesixty.app.utils.base.PermissionHelper
import ch.privirix.threesixty.app.utils.base.PermissionListener
import ch.privirix.threesixty.app.views.dialog.InformationDialogView
import ch.privirix.threesixty.app.views.dialog.LoadingView
import com.calvetro.androidutils.base.DialogDisplayer

/**
 * Shared by the show and hide helpers so both look up the same fragment instance.
 */
const val MessageProgressDialogTAG = "MessageProgressDialogFragment"

/**
 * Both catches only print the stack trace, for example when the fragment transaction is refused
 * after state is saved, so a failed show or hide leaves the dialog as it was.
 */
fun FragmentActivity.showHideProgressDialog(isLoading: Boolean, message: String = "") {
    try {
        if (isLoading) {
            showMessageProgressDialog(message)
        } else {
            hideMessageProgressDialog()
        }
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * When a dialog with the tag is attached and has the right type, only its message changes;
 * otherwise a new dialog is shown under the tag.
 */
fun FragmentActivity.showMessageProgressDialog(message: String = "") {
    if (supportFragmentManager.findFragmentByTag(MessageProgressDialogTAG) is MessageProgressDialogFragment) {
        (supportFragmentManager.findFragmentByTag(MessageProgressDialogTAG) as MessageProgressDialogFragment).update(
            message
        )
    } else {
        MessageProgressDialogFragment.instance(message)
            .show(supportFragmentManager, MessageProgressDialogTAG)
    }
}

/**
 * Does nothing when no dialog with the tag is attached.
 */
fun FragmentActivity.hideMessageProgressDialog() {
    if (supportFragmentManager.findFragmentByTag(MessageProgressDialogTAG) is MessageProgressDialogFragment) {
        (supportFragmentManager.findFragmentByTag(MessageProgressDialogTAG) as MessageProgressDialogFragment).dismiss()
    }
}

/**
 * The layout flags let content draw under the system bars, the translucent flags are cleared so
 * statusBarColor takes effect, and dark status-bar icons are requested.
 */
fun Window.transparentStatusAndNavigation() {
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    attributes = attributes.apply {
        // AND with the inverted mask clears just the two translucent flags and keeps every other
        // flag.
        flags = flags and (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
    }
    statusBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(this, decorView).apply {
        // True if the status bar icons should be dark, false if they should be light
        isAppearanceLightStatusBars = true
    }

}

/**
 * The left-right case slides out to the right, the up-down case keeps the revealed screen still
 * while this one slides down, and other types keep the system default.
 */
fun AppCompatActivity.applySideTransitionClose(screenTransitionType: ScreenTransitionType) {
    when (screenTransitionType) {
        ScreenTransitionType.FADE -> {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        ScreenTransitionType.LEFT_IN_RIGHT_OUT -> {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
        }
        ScreenTransitionType.UP_IN_DOWN_OUT -> {
            overridePendingTransition(R.anim.none, R.anim.slide_down_out)
        }
        else -> Unit
    }
}

/**
 * Mirrors the close version: the left-right case slides in from the left, and the up-down case
 * slides the new screen up with no exit animation.
 */
fun AppCompatActivity.applySideTransitionOpen(screenTransitionType: ScreenTransitionType) {
    when (screenTransitionType) {
        ScreenTransitionType.FADE -> {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        ScreenTransitionType.LEFT_IN_RIGHT_OUT -> {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        }
        ScreenTransitionType.UP_IN_DOWN_OUT -> {
            overridePendingTransition(R.anim.slide_up_in, R.anim.none)
        }
        else -> {
        }
    }
}

fun BaseActivity<*, *>.loadingView() = LoadingView.instance(this)

/**
 * Only result code -1 (RESULT_OK) reaches onSuccess; cancel and other codes are dropped, and like
 * any launcher it must be registered before the activity is started.
 */
fun AppCompatActivity.registerForActivityResult(onSuccess: (ActivityResult)-> Unit): ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (resultOk(it.resultCode)) onSuccess(it)
}

/**
 * getParam gets the result intent's extras, null when no data came back; code 0 (RESULT_CANCELED)
 * calls onCancel, and any other code calls neither callback.
 */
fun <T> AppCompatActivity.registerForActivityResult(getParam: (Bundle?) -> T, onSuccess: (T) -> Unit, onCancel:() -> Unit = {}): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (resultOk(it.resultCode)) onSuccess(getParam(it.data?.extras))
        if (it.resultCode == Activity.RESULT_CANCELED) onCancel()
    }

/**
 * Stops the inactivity detector, logs out when a session manager exists, then finishes this
 * activity.
 */
fun BaseActivity<*, *>.showLoginScreen() {
    Privirix.inactivityDetector().stop()
    Privirix.sessionManager?.logout(this, true)
    finish()
}

/**
 * Only on a granted CALL_PHONE permission is the user logged out and the stored number dialed
 * directly with ACTION_CALL; a denial does nothing.
 */
fun BaseActivity<*, *>.serviceInterruptionCall() {
    PermissionHelper(this, object : PermissionListener {
        override fun isPermissionGranted(permission: String, isGranted: Boolean) {
            if (isGranted) {
                showLoginScreen()
                val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:${NormalPreferences.instance().privirixNumber()}"))
                startActivity(callIntent)
            }
        }
    }).checkForPermission(Manifest.permission.CALL_PHONE)
}

/**
 * Dialogs get string lookup and this activity's supportFragmentManager.
 */
fun BaseActivity<*, *>.displayer(): DialogDisplayer {
    return object : DialogDisplayer {
        override fun string(resId: Int, vararg args: Any?): String = getString(resId, *args)
        override fun fragmentManager(): FragmentManager {
            return supportFragmentManager
        }
    }
}

fun BaseActivity<*, *>.closeDefaultSlideTransition() {
    finish()
    applySideTransitionClose(screenTransitionType())
}

/**
 * The later (0, 0) override replaces the one just applied, so no animation plays.
 */
fun BaseActivity<*, *>.closeWithoutTransitions() {
    finish()
    applySideTransitionClose(screenTransitionType())
    overridePendingTransition(0, 0)
}

fun BaseActivity<*, *>.processFinished(resultCode: Int, data: Intent?) {
    setResult(resultCode, data)
    finish()
}

fun BaseActivity<*, *>.processFinishedOk() {
    setResult(Activity.RESULT_OK)
    finish()
}

/**
 * Sets no result, so the caller gets RESULT_CANCELED unless setResult was called earlier.
 */
fun BaseActivity<*, *>.processFinishedFail() {
    finish()
}

fun BaseActivity<*, *>.processFinishedCancel() {
    setResult(Activity.RESULT_CANCELED)
    finish()
}

/**
 * OK finishes the activity; the call option runs the permission and call flow.
 */
fun BaseActivity<*, *>.onServiceInterruption() {
    InformationDialog.serviceInterruption(displayer(), object : InformationDialogView.InformationDialogViewObserver() {
        override fun onOk() = finish()
        override fun onCallPrivirix() = serviceInterruptionCall()
    })
}

fun BaseActivity<*, *>.onGatewayTimeout() {
    InformationDialog.gatewayTimeout(displayer())
}

fun BaseActivity<*, *>.onBadGateway() {
    InformationDialog.badGateway(displayer())
}

/**
 * From API 33 this returns the POST_NOTIFICATIONS rationale flag; below API 33 it is always true.
 */
fun Activity.shouldShowAppSetting(): Boolean{
    return if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU){
        ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.POST_NOTIFICATIONS
        )
    } else true
}

/**
 * Raw codes: 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK, checked together with the request
 * code.
 */
fun resultFailed(codeExpected: Int, requestCode: Int, resultCode: Int) = requestCode == codeExpected && resultCode ==  0
fun resultOk(resultCode: Int) = resultCode ==  -1
fun resultOk(codeExpected: Int, requestCode: Int, resultCode: Int) = requestCode == codeExpected && resultCode == -1
