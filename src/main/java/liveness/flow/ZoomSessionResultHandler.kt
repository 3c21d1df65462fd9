/*
 * Routes a finished FaceTec session. A camera-permission-denied status while the camera permission
 * is actually granted restarts the ID check through the presenter. Any other result goes to the
 * result listener.
 */
package liveness.flow

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import app.flow2.GallazaPresenterHolder
import gallaza.flow.FaceTecResultListener

internal class ZoomSessionResultHandler(
    private val activity: AppCompatActivity,
    private val resultListener: FaceTecResultListener,
    private val zoomIdCheckUseCaseProvider: GallazaPresenterHolder,
) : SessionResultHandler {

    override fun handleSessionResult(zoomSessionResult: FaceTecSessionResult, zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC) {
        // Both conditions must hold for a relaunch. For example, CAMERA_PERMISSION_DENIED with the
        // permission still missing is passed to the listener and not relaunched.
        if (zoomSessionResult.status == FaceTecSessionStatus.CAMERA_PERMISSION_DENIED && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            zoomIdCheckUseCaseProvider.presenter.launchZoomIdCheck(zoomIdCheckInitializationParentVC = zoomIdCheckInitializationParentVC)
        } else {
            resultListener.onFaceTecResult(zoomSessionResult, zoomIdCheckInitializationParentVC)
        }
    }
}
