/*
 * Models the onboarding button as enabled, or as disabled while carrying a title string to
 * display.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.state

sealed class CameraOnBoardingScreenButtonState {
    object Enabled : CameraOnBoardingScreenButtonState()
    data class Disabled(val timeLeftTitle: String) : CameraOnBoardingScreenButtonState()
}
