/*
 * Callbacks from PermissionHelper. Each has an empty default body, so implementers override only
 * the callbacks they need.
 */
package ch.privirix.threesixty.app.utils.base

interface PermissionListener {
    fun isPermissionGranted(permission: String, isGranted: Boolean) {}
    fun hasGrantedListPermissions(permissions: List<String>) { }
    fun shouldShowRationaleInfo(permission: String) {}
    fun onHandleSettingsPermissions(isReturnFromSettings: Boolean) {}
}
