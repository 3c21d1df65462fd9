/*
 * Connects two LiveData streams to navigation for as long as the activity's lifecycle is active. A
 * successful auth result whose processing status maps to FINISHED is passed to the results view
 * model and then routed. Every successful result that carries data is afterwards reset to loading.
 * A true session-finished value moves to the next step and is then cleared to null. Neither stream
 * has any effect until startObserving has run.
 */
package gallaza.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.networking.domain.models.Resource
import gallaza.results.viewmodel.IdentificationResultsViewModel
import mapping.ProcessingStatusMapper

/**
 * Observes LiveData and routes to the result screen.
 */
internal class ResultObserverController(
    private val activity: AppCompatActivity,
    private val resultViewModel: IdentificationResultsViewModel,
    private val gallazaMainViewModel: GallazaViewModel,
) : ResultObserverContract {
    /**
     * Held as a field, so every registration uses this same observer instance.
     */
    private val resultObserver =
        Observer<Resource<AuthenticationResultResponseInternal>?> { resource ->
            handleResult(resource)
        }

    private fun handleResult(resource: Resource<AuthenticationResultResponseInternal>?) {
        when {
            // A null resource, or any status other than SUCCESS, is ignored; a SUCCESS with null
            // data is ignored as well.
            resource != null && resource.status === Status.SUCCESS -> {
                resource.data?.let { dataInternal ->
                    val status = ProcessingStatusMapper.parseProcessingStatus(dataInternal.processingStatus)

                    // Statuses other than FINISHED are not routed, but they still reach the
                    // loading reset below.
                    when (status) {
                        GallazaProcessingStatus.FINISHED -> {
                            resultViewModel.onProcessingStatus(
                                dataInternal,
                                GallazaProcessingStatus.FINISHED,
                            )
                            resultViewModel.routeByStatus(dataInternal, activity)
                        }

                        else -> {}
                    }
                    // Replacing the value with loading means that a new observer, which receives
                    // the latest value, does not route the same result again.
                    resultViewModel.getAuthResultLiveData().value = Resource.loading(null)
                }
            }
        }
    }

    /**
     * Registers observers for result and session-finished LiveData.
     */
    override fun startObserving() {
        // hasActiveObservers counts only observers whose owner is at least STARTED, so this guard
        // skips registration only while an active observer exists.
        if (!resultViewModel.getAuthResultLiveData().hasActiveObservers()) {
            resultViewModel.getAuthResultLiveData().observe(
                activity,
                resultObserver,
            )
        }
        if (!gallazaMainViewModel.sessionFinishedLiveData.hasActiveObservers()) {
            gallazaMainViewModel.sessionFinishedLiveData.observe(activity) { sessionFinished ->
                handleSessionReset(sessionFinished)
            }
        }
    }

    private fun handleSessionReset(sessionFinished: Boolean?) {
        if (sessionFinished != null && sessionFinished) {
            resultViewModel.navigateToNextStep(activity)
            // Setting the value to null keeps the true value from being delivered again to a later
            // observer and repeating the navigation.
            gallazaMainViewModel.sessionFinishedLiveData.value = null
        }
    }
}
