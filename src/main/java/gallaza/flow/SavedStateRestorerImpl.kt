/*
 * Rebuilds the SDK session from a SavedStateHandle after recreation, or initializes a fresh
 * session when there is nothing to restore. When keys are present, the settings, the toggle state
 * and the initial loading data must all be found; otherwise it falls back to the fresh path. A
 * restore stores the settings on the shared controller, initializes the camera view model, loads
 * the saved data and applies locale settings. It then replays any saved identification result,
 * authentication response or error. The drop-next-image flag ends up true after a full restore and
 * false on the fresh path.
 */
package gallaza.flow

import androidx.lifecycle.SavedStateHandle
import app.gallaza.state.ToggleState
import app.viewmodel.GallazaViewModel
import callbacks.ResultCallback
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import loading.data.InitialLoadingData

/**
 * Restores state from [androidx.lifecycle.SavedStateHandle] for recreation.
 */
class SavedStateRestorerImpl(
    private val gallazaMainViewModel: GallazaViewModel,
    private val handleSDKActivityResultOkUseCase: ActivityResultHandler,
    private val setupCustomLocaleUseCase: SettingsListener,
    private val callbacksDeliveryUseCase: ResultCallback,
) : SavedStateRestorer {
    override fun restoreState(savedStateHandle: SavedStateHandle) {
        when {
            // Any key at all counts as saved state, even when the three required values below are
            // missing.
            savedStateHandle.keys().isNotEmpty() -> {
                // This is set before the null check; resetToDefaults sets it back to false if the
                // restore is abandoned.
                handleSDKActivityResultOkUseCase.setDropNextImageResult(true)
                val settings =
                    savedStateHandle
                        .get<GallazaSettingsV2>(
                            "GALLAZA_SETTINGS_KEY",
                        )
                val toggleState =
                    savedStateHandle
                        .get<ToggleState>("GALLAZA_INTERNAL_SETTINGS_KEY")
                val data =
                    savedStateHandle
                        .get<InitialLoadingData>("GALLAZA_INITIAL_LOADING_KEY")

                // All three values are required, so one missing value discards the whole saved
                // state.
                if (settings == null || toggleState == null || data == null) {
                    resetToDefaults()
                    return
                }

                // The shared controller gets the restored settings, the same place resetToDefaults
                // reads them from.
                GallazaController.getInstance().settings = settings

                // The third argument is true here and false in resetToDefaults.
                gallazaMainViewModel.initializeCameraViewModel(
                    settings,
                    toggleState,
                    true,
                    callbacksDeliveryUseCase,
                )
                gallazaMainViewModel.loadInitialData(
                    data,
                )
                setupCustomLocaleUseCase.onSettingsApplied(
                    settings,
                )

                if (savedStateHandle.get<InternalGallazaIdentificationResult>("IDENTIFICATION_RESULT_DATA_KEY") != null) {
                    savedStateHandle.get<InternalGallazaIdentificationResult>("IDENTIFICATION_RESULT_DATA_KEY")?.let { result ->
                        gallazaMainViewModel.setIdentificationStatusAfterStateRestorationUseCase.saveIdentificationResult(result)
                    }
                }
                if (savedStateHandle.get<AuthenticationResultResponseInternal>("IDENTIFICATION_RESPONSE_DATA_KEY") != null) {
                    // The status comparison ignores case, so "Approved" or "APPROVED" goes to
                    // handleApprovedResult. Any other status is stored as a regular auth result.
                    savedStateHandle.get<AuthenticationResultResponseInternal>("IDENTIFICATION_RESPONSE_DATA_KEY")?.let { response ->
                        if (response.identificationStatus.equals(
                                GallazaIdentificationStatus.APPROVED.status,
                                ignoreCase = true,
                            )
                        ) {
                            gallazaMainViewModel.handleApprovedResult(response)
                        } else {
                            gallazaMainViewModel.storeIdentificationCallbackStatusRegular.setAuthResult(response)
                        }
                    }
                }
                if (savedStateHandle.get<GallazaError>("GALLAZA_ERROR_RESPONSE_KEY") != null) {
                    // A saved error triggers delivery of the pending result through the view
                    // model's callback handling.
                    savedStateHandle.get<GallazaError>("GALLAZA_ERROR_RESPONSE_KEY")?.let { error ->
                        gallazaMainViewModel.callbacksHandlingUseCase.deliverPendingResult()

                    }
                }

                // Returning here skips the resetToDefaults call below.
                return
            }
        }

        // Reached when the handle has no keys at all.
        resetToDefaults()
    }

    /**
     * Uses whatever settings the shared controller currently holds, together with a default
     * ToggleState, and loads no initial data.
     */
    private fun resetToDefaults() {
        handleSDKActivityResultOkUseCase.setDropNextImageResult(false)

        val settings = GallazaController.getInstance().settings

        gallazaMainViewModel.initializeCameraViewModel(
            settings,
            ToggleState(),
            false,
            callbacksDeliveryUseCase,
        )
        setupCustomLocaleUseCase.onSettingsApplied(
            GallazaController.getInstance().settings,
        )
    }
}
