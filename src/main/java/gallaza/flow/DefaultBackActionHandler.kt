/*
 * Turns a camera-session back press into a navigation signal. It first marks the camera as off,
 * then asks the view model's use case which destination applies. It then sets the matching flag or
 * LiveData, and observers of that value perform the navigation.
 */
package gallaza.flow

import app.viewmodel.MainViewModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import livedata.Event

/**
 * Handles back action from the camera session.
 *
 * @property gallazaMainViewModel shared view model.
 */
class DefaultBackActionHandler(
    private val gallazaMainViewModel: MainViewModel
) : BackActionHandler {

    override fun handleBackAction() {
        // This is set before the destination is resolved, so the camera is marked off whatever the
        // outcome, including the empty else branch.
        gallazaMainViewModel.cameraStatus.value = Event(false)

        val result = gallazaMainViewModel.handleCameraSessionBackActionUseCase.resolveBackAction()

        when (result) {
            HandleBackActionFromCameraSessionEnum.NavigateToDocumentSelection -> {
                gallazaMainViewModel.setNfcFlag(true)
            }

            HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection -> {
                gallazaMainViewModel.setBooleanValue(true)
            }

            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> {
                gallazaMainViewModel.cameraSessionError.value = Event(true)
            }

            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                val supportIsEnabled = gallazaMainViewModel.identificationFlowStore?.isAdditionalSupportEnabled()

                // A null store or a null result counts as disabled, so resources are released.
                if (supportIsEnabled==true) {
                    gallazaMainViewModel.cameraSessionLiveData.value = Event(true)
                }else{
                    gallazaMainViewModel.releaseResources()
                }
            }

            HandleBackActionFromCameraSessionEnum.NavigateToConfirmationView -> {
                gallazaMainViewModel.confirmationViewLiveData().value = true
            }

            else -> {

            }
        }
    }
}
