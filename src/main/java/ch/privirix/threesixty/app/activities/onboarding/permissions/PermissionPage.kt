/*
 * Describes one onboarding permission page as a type plus the drawable and string resource IDs its
 * screen needs. The companion factories build the fixed page for each PermissionType.
 * singlePermission wraps one of them in a list so that callers showing one permission get the same
 * list shape as the full onboarding list.
 */
package ch.privirix.threesixty.app.activities.onboarding.permissions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ch.privirix.threesixty.app.R

/**
 * Holds resource IDs rather than resolved text or images, so each view resolves them in its own
 * context when it binds.
 */
data class PermissionPage(
		val permissionType: PermissionType,
		@DrawableRes val iconResId: Int,
		@StringRes val titleResId: Int,
		@StringRes val descriptionResId: Int,
		@StringRes val allowResId: Int
) {

	companion object {
		/**
		 * Each factory returns a new instance, but pages built from the same factory compare equal
		 * because this is a data class.
		 */
		fun pushNotification() = PermissionPage(
				permissionType = PermissionType.PUSH_NOTIFICATION,
				iconResId = R.drawable.ic_permission_call,
				titleResId = R.string.permissions_notifications_title,
				descriptionResId = R.string.permissions_notifications_description,
				allowResId = R.string.button_notification_enable
		)

		fun biometric() = PermissionPage(
				permissionType = PermissionType.BIOMETRIC,
				iconResId = R.drawable.ic_permission_biometric,
				titleResId = R.string.permissions_biometric_title,
				descriptionResId = R.string.permissions_biometric_content,
				allowResId = R.string.button_biometric_enable
		)

		fun tracking() = PermissionPage(
				permissionType = PermissionType.TRACKING_APP,
				iconResId = R.drawable.ic_permission_improve_app,
				titleResId = R.string.dialog_permission_tracking_enable_title,
				descriptionResId = R.string.permission_tracking_content,
				allowResId = R.string.button_tracking_enable
		)

		/**
		 * The when has no else branch, so adding a PermissionType value fails compilation here
		 * until it gets a page. For BIOMETRIC the result is a list holding only biometric().
		 */
		fun singlePermission(permissionType: PermissionType): List<PermissionPage> {
			return when (permissionType) {
				PermissionType.PUSH_NOTIFICATION -> arrayListOf(pushNotification())
				PermissionType.BIOMETRIC -> arrayListOf(biometric())
				PermissionType.TRACKING_APP -> arrayListOf(tracking())
			}
		}
	}
}
