/*
 * Groups what a dynamic camera onboarding Compose screen needs: a title held in MutableState so
 * composables reading it recompose when it is replaced, a center image model, button titles and
 * the button's click callback.
 */
package com.gallaza.gallazaSdk.api.ui

import androidx.compose.runtime.MutableState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import currentstep.StepTextViewModel

data class DynamicCameraOnBoardingComposeViewResources(
    val title: MutableState<StepTextViewModel>,
    val documentCenterImageUiViewModel: OnBoardingCenterImageUIViewModel,
    val buttonTitle: OnBoardingButtonTitles,
    val buttonAction: () -> Unit
)
