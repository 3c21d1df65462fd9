/*
 * Opens the main SDK screen or the face reauthentication screen from a host Activity. It does this
 * either through startActivityForResult with a request code or through an ActivityResultLauncher
 * that the caller registered.
 */
package launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.facereauthentication.view.FaceReauthenticationActivity

object GallazaLauncher {

    @JvmStatic
    fun startGallazaMainForResult(
        parentActivity: Activity,
        requestCode: Int
    ) {
        // The result comes back to parentActivity's onActivityResult under requestCode.
        parentActivity.startActivityForResult(
            Intent(parentActivity, GallazaMainActivity::class.java),
            requestCode
        )
    }

    @JvmStatic
    fun startFaceReauthForResult(
        parentActivity: Activity,
        requestCode: Int
    ) {
        parentActivity.startActivityForResult(
            Intent(parentActivity, FaceReauthenticationActivity::class.java),
            requestCode
        )
    }

    @JvmStatic
    fun launchGallazaMain(
        activity: Activity?,
        gallazaResultsCallback: ActivityResultLauncher<Intent>
    ) {
        // The result goes to the callback registered with this launcher, and the activity argument
        // only supplies the Intent's context.
        gallazaResultsCallback.launch(
            Intent(activity, GallazaMainActivity::class.java)
        )
    }

    @JvmStatic
    fun launchFaceReauth(
        activity: Activity?,
        gallazaResultsCallback: ActivityResultLauncher<Intent>
    ) {
        gallazaResultsCallback.launch(
            Intent(activity, FaceReauthenticationActivity::class.java)
        )
    }
}
