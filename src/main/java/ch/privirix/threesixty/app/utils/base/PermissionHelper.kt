/*
 * Wraps the AndroidX activity-result permission launchers for one activity and reports every
 * outcome to a PermissionListener. A caller asks for one permission, several permissions, or
 * notification access, and gets the answer through the listener: immediately if it is already
 * decided, or later from a launcher callback. The notification path can send the user to the app's
 * system settings page instead.
 */
package ch.privirix.threesixty.app.utils.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ch.privirix.threesixty.app.R

/**
 * The launchers are registered in property initializers, so the helper must be constructed before
 * the activity reaches STARTED, as AndroidX requires.
 */
class PermissionHelper(private val context: AppCompatActivity, private val permissionListener: PermissionListener) {

    /**
     * Set before a single request is launched, so the launcher callback can name the permission it
     * answered.
     */
    private var currentPermission: String = ""
    private val requestPermissionLauncher = context.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        permissionListener.isPermissionGranted(currentPermission, isGranted)
    }

    /**
     * Reports only the permissions the user granted in this request.
     */
    private val requestMultiplePermissionsLauncher = context.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsData ->
        val permissions = permissionsData.filter { it.value }.keys.toList()
        permissionListener.hasGrantedListPermissions(permissions)
    }

    /**
     * Reports true on any return from the settings screen, whatever the user changed there.
     */
    private val appSettingsResult = context.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        permissionListener.onHandleSettingsPermissions(true)
    }

    /**
     * Checks run in order: already granted, rationale needed, storage permissions on newer
     * Android, and only then the system dialog.
     */
    fun checkForPermission(manifestPermission: String) {
        currentPermission = manifestPermission
        when {
            ContextCompat.checkSelfPermission(
                context,
                manifestPermission
            ) == PackageManager.PERMISSION_GRANTED -> {
                permissionListener.isPermissionGranted(manifestPermission, true)
            }
            // Reports a denial first, then asks the listener to explain why the permission is
            // needed; no dialog is launched in this case.
            ActivityCompat.shouldShowRequestPermissionRationale( context, manifestPermission) -> {
                permissionListener.isPermissionGranted(manifestPermission, false)
                permissionListener.shouldShowRationaleInfo(manifestPermission)
            }
            // Reported as granted without a request from Android 13 on
            manifestPermission == Manifest.permission.READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                permissionListener.isPermissionGranted(manifestPermission, true)
            }
            // Reported as granted without a request from Android 10 on
            manifestPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                permissionListener.isPermissionGranted(manifestPermission, true)
            }
            else -> {
                launchPermissionDialog(manifestPermission = manifestPermission)
            }
        }
    }

    /**
     * Requests only the permissions not yet granted.
     */
    fun checkForPermissions(manifestPermissions: Array<String>) {

        val permissions: MutableList<String> = mutableListOf()

        manifestPermissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(it)
            }
        }

        // Example: with CAMERA already granted and RECORD_AUDIO missing, only RECORD_AUDIO is
        // requested; if the user grants it, the listener receives just [RECORD_AUDIO].
        if (permissions.isEmpty()) {
            permissionListener.hasGrantedListPermissions(manifestPermissions.toList())
        } else {
            launchPermissionDialogForMultiplePermissions(permissions.toTypedArray())
        }
    }

    private fun launchPermissionDialogForMultiplePermissions(manifestPermissions: Array<String>) {
        requestMultiplePermissionsLauncher.launch(manifestPermissions)
    }

    private fun launchPermissionDialog(manifestPermission: String) {
        requestPermissionLauncher.launch(manifestPermission)
    }

    /**
     * Requests the runtime permission only on Android 13 or later and only when the caller turns
     * off the settings path; the default value shows the settings dialog.
     */
    fun requestNotificationPermission(shouldShowAppSetting: Boolean = true) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !shouldShowAppSetting) {
            checkForPermission(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            showNotificationSettingDialog()
        }
    }

    /**
     * The dialog cannot be dismissed by the back button or an outside tap, so the user must choose
     * settings or cancel.
     */
    private fun showNotificationSettingDialog() {
        val alertDialog = AlertDialog.Builder(context).apply {
            this.setCancelable(false)
            this.setTitle(context.getString(R.string.dialog_notification_permissions_title))
            this.setMessage(context.getString(R.string.dialog_notification_permissions_message))
            this.setPositiveButton(context.getString(R.string.privacy_goToSettings)) { _, _ ->
                showAppSetting()
            }
            this.setNegativeButton(context.getString(R.string.button_cancel)) { _, _ ->
                permissionListener.onHandleSettingsPermissions(false)
            }
        }
        val dialog: AlertDialog = alertDialog.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Checks the context passed in, not the helper's activity; a null argument throws because of
     * the non-null assertions.
     */
    fun hasPermission(context: Context?, permission: String?): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            permission!!
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The package URI opens the details page of this app, and the result goes to
     * appSettingsResult.
     */
    private fun showAppSetting() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            val uri = Uri.parse("package:" + context.packageName)
            data = uri
            appSettingsResult.launch(this)
        }
    }
}
