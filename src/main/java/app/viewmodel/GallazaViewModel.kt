package app.viewmodel

import android.app.Application
import android.nfc.tech.IsoDep
import androidx.lifecycle.SavedStateHandle
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.core.presentation.view.BaseActivity2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import livedata.Event
import org.jmrtd.BACKeySpec

/**
 * The view model every screen of the identification flow shares.
 */
class GallazaViewModel internal constructor(
    attemptCounter: AttemptCounter,
    identificationFlowViewModel: IdentificationFlowViewModel,
    photoUploadViewModel: PhotoUploadViewModel,
    userExitViewModel: UserExitViewModel,
    authenticationResultViewModel: AuthenticationResultViewModel,
    identificationStepViewModel: IdentificationStepViewModel,
    errorViewModel: GallazaErrorViewModel,
    foregroundStateViewModel: ForegroundStateViewModel,
    zoomAvailabilityChecker: ZoomAvailabilityChecker,
    settingsHolder: GallazaSettingsHolder,
    startSessionViewModel: StartSessionViewModel,
    documentAnalysisViewModel: DocumentAnalysisViewModel,
    uploadViewModel: UploadViewModel,
    nfcLiveDataHolder: NfcLiveDataHolder,
    savedStateHandle: SavedStateHandle,
    application: Application,
) : GallazaFlowState(
    attemptCounter, identificationFlowViewModel, photoUploadViewModel, userExitViewModel, authenticationResultViewModel, identificationStepViewModel, errorViewModel, foregroundStateViewModel, zoomAvailabilityChecker, settingsHolder, startSessionViewModel, documentAnalysisViewModel, uploadViewModel, nfcLiveDataHolder, savedStateHandle, application
) {

    /**
     * Looks up the handler from the controller singleton on every invoke instead of caching it.
     */
    public object LoggingHandlerProvider :
        () -> GallazaLoggingHandlerUseCase {

        override fun invoke(): GallazaLoggingHandlerUseCase {
            return GallazaController.getInstance()
                .getGallazaLoggingHandler()
        }
    }

    val nfcReadingUseCase get() = diProvider.nfcPassportReader
    val nfcResultLiveData get() = nfcResult
    val cameraErrorLiveData = MutableLiveData<Event<Boolean>>()
    val checkProviderCredentialsUseCase get() = diProvider.providerLauncher

    /** Shows the provider login again, for example after a failed login that may be retried. */
    fun handleMiraliaFlow(activity: AppCompatActivity) {
        providerLoginLiveData.value = true
    }

    /** Reads the chip off the main thread; the result is published through nfcResult. */
    fun startNfcReading(dep: IsoDep, spec: BACKeySpec) {
        viewModelScope.launch(Dispatchers.IO) { readNfcPassport(dep, spec, this) }
    }

    /** Called when the connection is lost: the activity's views are hidden if it stays lost. */
    fun handleCountrySelection(activity: AppCompatActivity) {
        if (activity is BaseActivity2) viewModelScope.launch { delayedViewHide(activity) }
    }

    private suspend fun readNfcPassport(
        dep: IsoDep,
        spec: BACKeySpec,
        scope: CoroutineScope
    ) {
        val result = nfcReadingUseCase.readPassport(
            dep,
            spec,
            nfcLogger,
            scope
        )

        // The passport read stays on the caller's dispatcher. Only publishing the result switches
        // to Main, which LiveData requires.
        withContext(Dispatchers.Main) {
            nfcResultLiveData.value = Event(result)
        }

    }

    private suspend fun delayedViewHide(activity: BaseActivity2) {
        delay(5000)
        val event = cameraErrorLiveData.value
        // After five seconds, the view is hidden only if the latest camera error content is true.
        // A null event or false leaves it shown.
        if (event?.peekContent() == true) {
            withContext(Dispatchers.Main) {
                activity.viewController.hide()
            }
        }
    }

    public class ProviderSelectionAction(
        private val method: String,
        private val viewModel: GallazaViewModel,
        private val activity: GallazaMainActivity
    ) {
        fun runMfaAction() {
            // This branch needs stored providerCredentials, or !! throws NullPointerException.
            // Every other method goes to the Miralia flow.
            if (method == MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value) {
                viewModel.checkProviderCredentialsUseCase
                    .startProviderFromCredentials(
                        viewModel.storeUserDetailsDetails.credentials!!,
                        activity
                    )
            } else {
                viewModel.handleMiraliaFlow(activity)
            }
        }
    }
}
