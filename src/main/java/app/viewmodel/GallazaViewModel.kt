package app.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The view model every screen of the identification flow shares.
 */
internal class GallazaViewModel(
    val attemptCounter: AttemptCounter,
    val identificationFlowViewModel: IdentificationFlowViewModel,
    val photoUploadViewModel: PhotoUploadViewModel,
    val userExitViewModel: UserExitViewModel,
    val authenticationResultViewModel: AuthenticationResultViewModel,
    val identificationStepViewModel: IdentificationStepViewModel,
    val errorViewModel: GallazaErrorViewModel,
    val foregroundStateViewModel: ForegroundStateViewModel,
    val zoomAvailabilityChecker: ZoomAvailabilityChecker,
    val settingsHolder: GallazaSettingsHolder,
    val startSessionViewModel: StartSessionViewModel,
    val documentAnalysisViewModel: DocumentAnalysisViewModel,
    val uploadViewModel: UploadViewModel,
    val nfcLiveDataHolder: NfcLiveDataHolder,
    val savedStateHandle: SavedStateHandle,
    val application: Application,
) : ViewModel() {
}
