/*
 * Checks and requests the camera permission on behalf of a fragment, and maps the permission
 * result to an Outcome. handlePermissionResult only answers the request made by
 * requestCameraPermission; results carrying any other request code yield Idle.
 */
package com.gallaza.gallazaSdk.camerapermission.domain.managers

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import outcome.Outcome

class PermissionsDelegateUtil(
    private val fragment: Fragment,
    private val activityIsForRestorationPurposes: Boolean
) {
    companion object {
        private const val CAMERA_PERMISSION_REQUEST = 44444
    }

    fun isPermissionGranted(): Boolean {
        // Returns false whenever the fragment is hidden or detached, even if the permission itself
        // has been granted.
        return fragment.isVisible && fragment.activity != null && ActivityCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun requestCameraPermission() {
        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Outcome {
        return when {
            requestCode != CAMERA_PERMISSION_REQUEST -> Outcome.Idle
            // An empty result array means the request was interrupted; this yields Cancelled only
            // when the activity is being restored, and Idle otherwise.
            grantResults.isEmpty() -> if (activityIsForRestorationPurposes) Outcome.Cancelled else Outcome.Idle
            permissions[0] != Manifest.permission.CAMERA -> Outcome.Idle
            grantResults[0] == PermissionChecker.PERMISSION_GRANTED -> Outcome.Success
            // On denial, Failure is returned while the system would still show a rationale.
            // Loading is returned once it would not, as after a permanent denial.
            fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> Outcome.Failure
            else -> Outcome.Loading
        }
    }
}
