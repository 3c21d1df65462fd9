/*
 * Implements startLiveness by initializing the liveness view model with the activity, the UI and
 * general settings, the logging flags, the photo store, a face scan processor, the server request
 * use cases and the session logger.
 */
package gallaza.flow

import androidx.appcompat.app.AppCompatActivity
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import liveness.LivenessViewModel

internal class LivenessLauncher(
    private val activity: AppCompatActivity,
    private val livenessesViewModel: LivenessViewModel,
    private val gallazaMainViewModel: GallazaViewModel,
) : LivenessStarter {
    override fun startLiveness() {
        // Without a zoom SDK the call returns quietly, with no error and no callback.
        if (livenessesViewModel.getZoomSdk() != null) {
            // Re-authentication settings pick reauthFaceScanProcessor, and any other face
            // authentication setting uses the regular faceScanProcessor.
            val faceScanProcessor =
                if (gallazaMainViewModel.getGallazaSettings().faceAuthenticationInitialization
                        .isFaceReauthentication()
                ) gallazaMainViewModel.diProvider.reauthFaceScanProcessor
                 else gallazaMainViewModel.diProvider.faceScanProcessor

            // This is true only for the FULL logging level; every other level passes false.
            val isFullLogging =
                GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL == GallazaController.getInstance().settings.gallazaSDKLoggingEnum

            // May be null, and it is handed to initialize unchanged.
            val gallazaLivenessUISettingsV2: GallazaLivenessUISettings? =
                GallazaController.getInstance().settings.gallazaUISettingsV2.gallazaLivenessUISettingsV2

            val settings: GallazaSettingsV2 = GallazaController.getInstance().settings

            // The UI, logging and general settings come from the GallazaController singleton, while
            // the processor choice above reads the view model's settings.
            livenessesViewModel.initialize(
                activity,
                "YOUR_KEY_HERE",
                gallazaLivenessUISettingsV2,
                settings,
                isFullLogging,
                GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
                gallazaMainViewModel.diProvider.photoStore,
                faceScanProcessor,
                gallazaMainViewModel.diProvider.livenessUseCases.serverRequests,

                gallazaMainViewModel.getNfcLogger()
            )
        }
    }
}
