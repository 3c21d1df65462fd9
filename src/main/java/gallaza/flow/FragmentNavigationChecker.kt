/*
 * Decides what a flow reset does by looking up which known fragments the activity's fragment
 * manager holds. It can ask to restart authentication, do nothing, show the close-app dialog, or
 * use document selection navigation when the agreement step is set up. The branches in
 * checkNavigationState are checked in a fixed order, so the first matching group wins.
 */
package gallaza.flow

import androidx.fragment.app.FragmentManager
import app.viewmodel.GallazaViewModel
import com.gallaza.gallazaSdk.navigation.domain.models.NavigationFromDocumentSelectionEnum
import livedata.Event

internal class FragmentNavigationChecker(
    private val gallazaMainViewModel: GallazaViewModel,
    private val supportFragmentManager: FragmentManager,
    private val restartAuthenticationDialogUseCase: RestartDialogView,
    private val closeAppAlertDialogUseCase: CloseAppDialogContract
) : FlowResetContract {

    override fun checkNavigationState() {
        // Tags are matched as exact strings and must equal the tags used when these fragments were
        // added.
        val nfcReadingFragment = supportFragmentManager.findFragmentByTag("NFCReadingFragment")
        val documentsCameraFragment = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        val splashFragment = supportFragmentManager.findFragmentByTag("SplashScreenFragment")
        val documentPhotoResultFragment = supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        val faceCameraResultFragment = supportFragmentManager.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
        val faceCameraSessionFragment = supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
        val identificationSessionInitialFragment = supportFragmentManager.findFragmentByTag("IdentificationSessionInitialFragment")
        val providerSelectionFragment = supportFragmentManager.findFragmentByTag("ProviderSelectionFragment")
        val providerLoginFragment = supportFragmentManager.findFragmentByTag("ProviderLoginFragment")


        // Any one of these five fragments being present is enough to choose the restart path.
        val isFragmentToReset = nfcReadingFragment != null ||
                documentPhotoResultFragment != null ||
                faceCameraResultFragment != null ||
                faceCameraSessionFragment != null ||
                documentsCameraFragment != null
        // A present splash screen ends the check with no action.
        val isFragmentToLeave = splashFragment != null

        val isFragmentToCloseApp =
            identificationSessionInitialFragment != null ||
                    providerSelectionFragment != null ||
                    providerLoginFragment != null

        // Order decides mixed cases: with both NFCReadingFragment and ProviderSelectionFragment
        // present, onContinue runs and the close-app dialog is not shown.
        when {
            isFragmentToReset -> restartAuthenticationDialogUseCase.onContinue()
            isFragmentToLeave -> return
            isFragmentToCloseApp -> closeAppAlertDialogUseCase.showCloseAppDialog()

            // Reached only when none of the tagged fragments are found.
            gallazaMainViewModel.gallazaSettings.setupAgreementFragment -> {
                // A null documentAnalyzationStore skips this branch entirely, so nothing is shown.
                gallazaMainViewModel.documentAnalyzationStore?.let { documentSelectionNavigator ->
                    when (documentSelectionNavigator.resolveNavigation()) {
                        // Provider selection is requested by posting Event(true) on
                        // cameraSessionError, and country selection by setBooleanValue(true). Any
                        // other result falls back to the close-app dialog.
                        NavigationFromDocumentSelectionEnum.NavigateToProviderSelection -> gallazaMainViewModel.cameraSessionError.setValue(Event(true))
                        NavigationFromDocumentSelectionEnum.NavigateToCountrySelection -> gallazaMainViewModel.setBooleanValue(true)
                        else -> closeAppAlertDialogUseCase.showCloseAppDialog()
                    }
                }
            }

            else -> closeAppAlertDialogUseCase.showCloseAppDialog()
        }
    }
}
