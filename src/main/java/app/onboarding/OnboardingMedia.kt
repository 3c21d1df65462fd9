/*
 * Provides two Compose building blocks for the onboarding screens: a thin rounded progress bar
 * that animates toward a caller-held fraction, and a video area that hosts a caller-owned
 * ExoPlayer inside a PlayerView inflated from an XML layout. The progress state and the player
 * both belong to the caller, and these functions only read or attach them.
 */
package app.onboarding

import android.view.LayoutInflater
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.gallazaSdk.R

@Composable
internal fun ProgressBar(indicatorProgress: MutableState<Float>) {
    // Reading indicatorProgress.value here means any write to that state recomposes this function,
    // and the bar eases from the value it is showing to the new target over 1500 ms. For example,
    // a change from 0.25 to 0.5 glides rather than jumps.
    val progress by animateFloatAsState(
        targetValue = indicatorProgress.value,
        animationSpec = tween(
            durationMillis = 1500,
            easing = FastOutSlowInEasing
        )
    )
    // Padding comes before clip, so the rounded clip applies to the 16 dp inset bar and not to the
    // full width.
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
            .padding(start = 16.dp, end = 16.dp)
            .clip(RoundedCornerShape(20.dp)),
        color = colorResource(id = R.color.gallazaCameraStaticOnBoardingViewProgressBarForegroundColor),
        backgroundColor = colorResource(id = R.color.gallazaCameraStaticOnBoardingViewProgressBarBackgroundColor),
    )
}

@Composable
internal fun VideoSurface(exoPlayer: ExoPlayer) {
    // AndroidView runs factory only when it creates the view, so the player is bound and started
    // only once. The aspect ratio makes the width 1.8 times the height.
    AndroidView(
        factory = { context ->
            LayoutInflater.from(context)
                .inflate(R.layout.gallaza_partial_layout_onboarding_video_surface_v2, null, false)
                .also { view ->
                    val playerView = view.findViewById<PlayerView>(R.id.player_view)
                    playerView.player = exoPlayer
                    // Playback begins as soon as the player is prepared. This code neither
                    // prepares nor releases the player.
                    exoPlayer.playWhenReady = true
                }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .aspectRatio(1.8f)
            .clip(RoundedCornerShape(4.dp))
    )
}
