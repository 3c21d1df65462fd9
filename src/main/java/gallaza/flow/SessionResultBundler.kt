/*
 * Writes the session outcome and settings into the view model's SavedStateHandle so they survive
 * recreation. It stores either a finished authentication result or, failing that, the current
 * error. It then lets the saved state repository write its own data. Finally it stores the SDK
 * settings, the identification settings and the initial loading data under fixed keys.
 */
package gallaza.flow

import app.viewmodel.MainViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus

/**
 * Stores session related data in the saved state.
 */
class SessionResultBundler(
    private val gallazaMainViewModel: MainViewModel
) : ActionCallback {

    override fun run() {
        val authenticationResult: AuthenticationResultResponseInternal? =
            gallazaMainViewModel.authenticationResultRepository().getAuthResult()

        // The status is compared case-insensitively with FINISHED's string form. A result with any
        // other status falls through to the error check. If neither case applies, neither key is
        // written, and any value stored under them earlier stays.
        if (authenticationResult != null
            && authenticationResult.processingStatus.equals(GallazaProcessingStatus.FINISHED.toString(), ignoreCase = true)
        ) {
            gallazaMainViewModel.savedStateHandle.set("IDENTIFICATION_RESPONSE_DATA_KEY", authenticationResult)
        } else if (gallazaMainViewModel.gallazaErrorLiveData().value != null) {
            val value = gallazaMainViewModel.gallazaErrorLiveData().value
            gallazaMainViewModel.savedStateHandle.set("GALLAZA_ERROR_RESPONSE_KEY", value)
        }

        // The repository writes into the same handle before the three settings keys are set below.
        gallazaMainViewModel.savedStateRepository().saveToSavedState(gallazaMainViewModel.savedStateHandle)

        gallazaMainViewModel.savedStateHandle.set("GALLAZA_SETTINGS_KEY", GallazaController.getInstance().settings)
        gallazaMainViewModel.savedStateHandle.set(
            "GALLAZA_INTERNAL_SETTINGS_KEY",
            gallazaMainViewModel.identificationSettingsStore
        )
        gallazaMainViewModel.savedStateHandle.set("GALLAZA_INITIAL_LOADING_KEY", gallazaMainViewModel.initialLoadingData)
    }
}
