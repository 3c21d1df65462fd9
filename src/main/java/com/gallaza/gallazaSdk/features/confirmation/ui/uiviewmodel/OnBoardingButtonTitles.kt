/*
 * Holds the button's two titles, one for each of its disabled and enabled states.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

data class OnBoardingButtonTitles(
    val disabledButtonTitle: String,
    val enabledButtonTitle: String,
)
