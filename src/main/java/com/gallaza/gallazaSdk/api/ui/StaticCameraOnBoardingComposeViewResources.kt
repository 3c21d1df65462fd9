/*
 * Collects the content of a camera onboarding screen: title, center image model, instruction
 * heading and lines, button titles and the callback run by the button.
 */
package com.gallaza.gallazaSdk.api.ui

import androidx.compose.runtime.MutableState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import currentstep.StepTextViewModel

/**
 * Only title is Compose MutableState, so writes to it recompose its readers without replacing this
 * holder.
 */
data class StaticCameraOnBoardingComposeViewResources(
    val title: MutableState<StepTextViewModel>,
    val documentCenterImageUiViewModel: OnBoardingCenterImageUIViewModel,
    val instructionDescriptionsTitle: String,
    val instructionDescriptionsList: List<String>,
    val buttonTitle: OnBoardingButtonTitles,
    val buttonAction: () -> Unit,
)
