/*
 * Base fragment for camera result screens: in onCreate it fetches a PhotoCroppingState view model
 * scoped to this fragment, so subclasses may read baseCameraResultViewModel only after onCreate
 * has run.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.backpress.BackCloseFragment
import cropping.PhotoCroppingState

open class CameraResultFragment : BackCloseFragment() {
    lateinit var baseCameraResultViewModel: PhotoCroppingState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseCameraResultViewModel =
            ViewModelProvider(this).get(PhotoCroppingState::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
