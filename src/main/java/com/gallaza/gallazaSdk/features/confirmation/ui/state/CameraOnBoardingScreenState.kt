/*
 * Two plain screen-state constants, WAITING then FINISHED, with no attached data.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.state

enum class CameraOnBoardingScreenState { WAITING, FINISHED }
