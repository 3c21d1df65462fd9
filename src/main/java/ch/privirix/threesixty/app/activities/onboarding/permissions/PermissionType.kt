/*
 * Names the three permissions that onboarding can ask for.
 */
package ch.privirix.threesixty.app.activities.onboarding.permissions

enum class PermissionType {
	PUSH_NOTIFICATION,
	BIOMETRIC,
	TRACKING_APP
}
