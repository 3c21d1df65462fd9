package com.gallaza.gallazaSdk.api.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.zalvato.ManualReviewingWaitingStatusView
import app.zalvato.ZalvaToView

import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.CameraOnBoardingVideoResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources

import app.onboarding.CameraOnBoardingScreen
import app.onboarding.StaticCameraOnBoardingScreen

import kotlinx.coroutines.flow.StateFlow

class GallazaComposeBases {

    /**
     * A base composable function for displaying a dynamic camera onboarding screen.
     *
     * This composable uses various customizable UI elements for the onboarding process, including:
     * - A title
     * - A description
     * - A center image and a center video
     * - A description for the center video
     * - A continue button
     * - A loading mask
     *
     * The actual UI is provided by the `CameraOnBoardingScreen.CameraOnBoarding` composable function.
     */
    @Composable
    fun cameraDynamicOnBoardingViewComposableBase(
        data: GallazaDynamicCameraOnBoardingComposeViewData,
        cameraOnBoardingViewTitle: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewDescription: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewCenterImage: @Composable (Int) -> Unit,
        cameraOnBoardingViewCenterVideo: @Composable (CameraOnBoardingVideoResources) -> Unit,
        cameraOnBoardingViewCenterVideoDescription: @Composable (State<String>) -> Unit,
        cameraOnBoardingViewContinueButton: @Composable (State<CameraOnBoardingScreenButtonState>) -> Unit,
        cameraOnBoardingViewLoadingMask: @Composable () -> Unit,
    ) {
        // Arguments are passed by position. Title and description are both @Composable
        // (MutableState<String>) -> Unit, so swapping them here or in
        // CameraOnBoardingScreen.CameraOnBoarding compiles but shows each text in the other's
        // slot.
        CameraOnBoardingScreen.CameraOnBoarding(
            data,
            cameraOnBoardingViewTitle,
            cameraOnBoardingViewDescription,
            cameraOnBoardingViewCenterImage,
            cameraOnBoardingViewCenterVideo,
            cameraOnBoardingViewCenterVideoDescription,
            cameraOnBoardingViewContinueButton,
            cameraOnBoardingViewLoadingMask
        )
    }

    /**
     * A base composable function for displaying a static camera onboarding screen.
     *
     * This composable uses various customizable UI elements for the onboarding process, including:
     * - A title
     * - A description
     * - A center image and a center video
     * - A title and list items describing the center video
     * - A continue button
     * - A loading mask
     *
     * The actual UI is provided by the `StaticCameraOnBoardingScreen.CameraOnBoardingView` composable function.
     */
    @Composable
    fun cameraStaticOnBoardingViewComposableBase(
        data: GallazaStaticCameraOnBoardingComposeViewData,
        cameraOnBoardingViewTitle: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewDescription: @Composable (MutableState<String>) -> Unit,
        cameraOnBoardingViewCenterImage: @Composable (Int) -> Unit,
        cameraOnBoardingViewCenterVideo: @Composable (CameraOnBoardingVideoResources) -> Unit,
        cameraOnBoardingViewCenterVideoDescriptionsTitle: @Composable (String) -> Unit,
        cameraOnBoardingViewCenterVideoDescriptionListItem: @Composable (String) -> Unit,
        cameraOnBoardingViewContinueButton: @Composable (State<CameraOnBoardingScreenButtonState>) -> Unit,
        cameraOnBoardingViewLoadingMask: @Composable () -> Unit,
    ) {
        // Arguments are passed by position. Title and description share one function type, as do
        // the descriptions title and the list item, so a swap in either pair compiles silently.
        // Keep this order matching StaticCameraOnBoardingScreen.CameraOnBoardingView.
        StaticCameraOnBoardingScreen.CameraOnBoardingView(data,
            cameraOnBoardingViewTitle,
            cameraOnBoardingViewDescription,
            cameraOnBoardingViewCenterImage,
            cameraOnBoardingViewCenterVideo,
            cameraOnBoardingViewCenterVideoDescriptionsTitle,
            cameraOnBoardingViewCenterVideoDescriptionListItem,
            cameraOnBoardingViewContinueButton,
            cameraOnBoardingViewLoadingMask)
    }

    /**
     * A base composable function for displaying the suspected results view.
     *
     * This composable uses various customizable UI elements for displaying information about suspected results, including:
     * - A title
     * - A description
     * - An image
     * - A button
     *
     * The actual UI is provided by the `ZalvaToView.Content` composable function.
     */
    @Composable
    fun identificationZalvaToComposableBase(
        resources: IdentificationZalvaToViewResources,
        identificationZalvaToViewTitle: @Composable (modifier: String) -> Unit,
        identificationZalvaToViewDescription: @Composable (resources: ZalvaToDescriptionResources) -> Unit,
        identificationZalvaToViewImage: @Composable () -> Unit,
        identificationZalvaToButton: @Composable (resources: ZalvaToButtonResources) -> Unit,
    ) {
        // Every slot here has a distinct function type, so a misordered argument fails to compile
        // rather than rendering in the wrong place.
        ZalvaToView.Content(
            resources,
            identificationZalvaToViewTitle,
            identificationZalvaToViewDescription,
            identificationZalvaToViewImage,
            identificationZalvaToButton
        )
    }

    /**
     * A base composable function for displaying the manual reviewing status waiting view.
     *
     * This composable uses various customizable UI elements for displaying information about the manual reviewing status, including:
     * - A title
     * - A description
     * - Boxes for automated and manual review status
     * - A duration timer title and a timer box
     * - A button to go back to the account
     *
     * The actual UI is provided by the `ManualReviewingWaitingStatusView.Content` composable function.
     */
    @Composable
    fun manualReviewingIdentificationResultsStatusWaitingComposableBase(
        resources: ManualReviewingIdentificationResultsStatusWaitingComposeViewResources,
        manualReviewingWaitingStatusViewTitle: @Composable (modifier: String) -> Unit,
        manualReviewingWaitingStatusViewDescription: @Composable (modifier: String) -> Unit,
        manualReviewingWaitingStatusViewAutomatedReviewBox: @Composable (modifier: String) -> Unit,
        manualReviewingWaitingStatusViewManualReviewBox: @Composable (modifier: String) -> Unit,
        manualReviewingWaitingStatusViewWaitingDurationTitle: @Composable (modifier: String) -> Unit,
        manualReviewingWaitingStatusViewWaitingTimerBox: @Composable (waitingDuration: StateFlow<String>) -> Unit,
        manualReviewingWaitingStatusViewBackToAccountButton: @Composable (resources: BackToAccountButtonResources) -> Unit,
    ) {
        // Arguments are passed by position. Five slots here share the type @Composable (String) ->
        // Unit: title, description, both review boxes and the duration title. Reordering any of
        // them in either signature still compiles but puts content in the wrong place, so keep
        // this order in step with ManualReviewingWaitingStatusView.Content. The timer slot is
        // given the StateFlow itself rather than its current value.
        ManualReviewingWaitingStatusView.Content(
            resources,
            manualReviewingWaitingStatusViewTitle,
            manualReviewingWaitingStatusViewDescription,
            manualReviewingWaitingStatusViewAutomatedReviewBox,
            manualReviewingWaitingStatusViewManualReviewBox,
            manualReviewingWaitingStatusViewWaitingDurationTitle,
            manualReviewingWaitingStatusViewWaitingTimerBox,
            manualReviewingWaitingStatusViewBackToAccountButton,
        )
    }

}
