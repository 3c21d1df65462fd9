/*
 * Watches the session view model's loading LiveData while the activity is active and starts
 * liveness through the step controller on every SUCCESS result. When the loaded partner info has
 * zoomLiveliness set, the session is first marked suspected.
 */
package gallaza.flow

import androidx.appcompat.app.AppCompatActivity
import app.di.StepControllerHolder
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import loading.data.InitialLoadingData

internal class FaceTecLivenessObserver(
    private val activity: AppCompatActivity,
    private val gallazaMainViewModel: GallazaViewModel,
    private val faceTecLivenessUseCaseProvider: StepControllerHolder,
) : LivenessResultObserver {
    override fun observeLivenessResult() {
        gallazaMainViewModel.loadingLiveData
            .observe(activity) { resource: Resource<InitialLoadingData?>? ->
                if (resource == null) return@observe

                if (resource.status == Status.SUCCESS) {
                    val initialLoadingData: InitialLoadingData? = resource.data
                    // Null data or a false flag skips only the suspected status; startLiveness
                    // below still runs for any SUCCESS.
                    if (initialLoadingData != null && initialLoadingData.partnerInfo.zoomLiveliness) {
                        gallazaMainViewModel.setSuspectedStatus(true)

                    }

                    faceTecLivenessUseCaseProvider.stepController.startLiveness()
                }
            }
    }
}
