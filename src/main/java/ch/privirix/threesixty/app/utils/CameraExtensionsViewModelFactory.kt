package ch.privirix.threesixty.app.utils

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.privirix.threesixty.app.activities.mediasattachment.camera.CameraExtensionsViewModel

/**
 * Builds the camera screen's view model, which needs the application for the camera provider and
 * the cache folder.
 */
class CameraExtensionsViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(CameraExtensionsViewModel::class.java)) { "Unknown view model $modelClass" }
        return CameraExtensionsViewModel(application) as T
    }
}
