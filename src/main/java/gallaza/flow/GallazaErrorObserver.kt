/*
 * Subscribes to the session view model's error LiveData, bound to the activity's lifecycle, and
 * passes each emitted value, which may be null, to handleError.
 */
package gallaza.flow

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError

internal class GallazaErrorObserver(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: GallazaViewModel,
) : ErrorObserver {
    override fun observeErrors() {
        gallazaMainViewModel.gallazaErrorLiveData.observe(activity, this::handleError)
    }

    private fun handleError(gallazaError: GallazaError?) {
    }
}
