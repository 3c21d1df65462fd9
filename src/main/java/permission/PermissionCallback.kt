package permission

/** Told when the camera permission the screen asked for has been granted. */
fun interface PermissionCallback {
    fun onPermissionResult()
}
