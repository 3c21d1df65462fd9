package app.core

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.AttemptCounter
import app.viewmodel.AuthenticationResultViewModel
import app.viewmodel.DocumentAnalysisViewModel
import app.viewmodel.ForegroundStateViewModel
import app.viewmodel.GallazaErrorViewModel
import app.viewmodel.GallazaSettingsHolder
import app.viewmodel.GallazaViewModel
import app.viewmodel.IdentificationFlowViewModel
import app.viewmodel.IdentificationStepViewModel
import app.viewmodel.NfcLiveDataHolder
import app.viewmodel.PhotoUploadViewModel
import app.viewmodel.StartSessionViewModel
import app.viewmodel.UploadViewModel
import app.viewmodel.UserExitViewModel
import app.viewmodel.ZoomAvailabilityChecker

/**
 * Each create call builds a fresh GallazaViewModel graph. All of its parts share the given
 * SavedStateHandle and Application.
 */
internal class ViewModelFactory(
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * modelClass is ignored and an GallazaViewModel is always returned. The unchecked cast means
     * any other requested class fails where the result is used.
     */
    override fun <Model : ViewModel> create(

        key: String,
        modelClass: Class<Model>,
        handle: SavedStateHandle
    ): Model = GallazaViewModel(
        attemptCounter = AttemptCounter(),
        identificationFlowViewModel = IdentificationFlowViewModel(),
        photoUploadViewModel = PhotoUploadViewModel(),
        userExitViewModel = UserExitViewModel(),
        authenticationResultViewModel = AuthenticationResultViewModel(),
        identificationStepViewModel = IdentificationStepViewModel(),
        errorViewModel = GallazaErrorViewModel(application),
        foregroundStateViewModel = ForegroundStateViewModel(),
        zoomAvailabilityChecker = ZoomAvailabilityChecker(),
        settingsHolder = GallazaSettingsHolder(),
        startSessionViewModel = StartSessionViewModel(),
        documentAnalysisViewModel = DocumentAnalysisViewModel(),
        uploadViewModel = UploadViewModel(),
        nfcLiveDataHolder = NfcLiveDataHolder(),
        savedStateHandle = handle,
        application = application
    ) as Model

}
