/*
 * Pairs an ExoPlayer with a Compose MutableState float, so composables reading the progress
 * recompose when it changes.
 */
package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

data class CameraOnBoardingVideoResources(
    val player: ExoPlayer,
    val videoProgress: MutableState<Float>
)
