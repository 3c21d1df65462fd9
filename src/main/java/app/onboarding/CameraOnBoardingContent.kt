/*
 * Supplies the Compose building blocks for a camera onboarding screen. renderContent hands the
 * view data and a set of content lambdas to a base composable taken from that data, and defines
 * only the button lambda itself, which reads a button state and draws either a tappable button or
 * a disabled one showing time left. renderVideo embeds an inflated player view that plays an
 * ExoPlayer passed in by the caller. renderProgress draws a bar that animates toward a
 * MutableState float owned by the caller, so writes to that state move the bar.
 */
package app.onboarding

import android.view.LayoutInflater
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.gallaza.gallazaSdk.api.ui.GallazaDynamicCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts
import com.gallazaSdk.R

/**
 * Marked with ExperimentalUnitApi, so callers must opt in to that API to use these functions.
 */
@ExperimentalUnitApi
object CameraOnBoardingContent {

    @Composable
    fun renderContent(data: GallazaDynamicCameraOnBoardingComposeViewData) {
        // resources provides both the enabled button's click action and its title.
        val resources = data.resources
        val onBoardingScreen = CameraOnboardingScreens

        // The lambdas go in by position, so their order must match the base's parameters: title,
        // description, image, video, card, then the button lambda, and the loading lambda last.
        data.gallazaComposeBases.cameraDynamicOnBoardingViewComposableBase(
            data,
            onBoardingScreen.titleLambda,
            onBoardingScreen.descriptionLambda,
            onBoardingScreen.imageLambda,
            onBoardingScreen.videoLambda,
            onBoardingScreen.cardLambda,
            { state ->
                if (state.value == CameraOnBoardingScreenButtonState.Enabled) {
                    // The enabled button is the only clickable one; because clickable comes after
                    // padding, taps in the 16dp side margins do not fire buttonAction.
                    Surface(
                        color = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewEnabledButtonBackgroundColor),
                        shape = RoundedCornerShape(4.dp),
                        modifier = Modifier
                            .height(42.dp)
                            .padding(start = 16.dp, end = 16.dp)
                            .clickable(onClick = resources.buttonAction)
                            .fillMaxWidth()
                    ) {
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = resources.buttonTitle.enabledButtonTitle,
                                color = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewEnabledButtonTitleColor),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = GallazaFonts.hkGrotesk,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                            )
                        }
                    }
                } else {
                    // The disabled button has no click handler, so taps do nothing until the state
                    // becomes Enabled and this lambda recomposes.
                    Surface(
                        color = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewDisabledButtonBackgroundColor),
                        shape = RoundedCornerShape(4.dp),
                        modifier = Modifier
                            .height(42.dp)
                            .padding(start = 16.dp, end = 16.dp)
                            .fillMaxWidth()
                    ) {
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // Any state other than Enabled is treated as Disabled here, so the
                            // cast throws for any other state type.
                            Text(
                                text = (state.value as CameraOnBoardingScreenButtonState.Disabled).timeLeftTitle,
                                color = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewDisabledButtonTitleColor),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = GallazaFonts.hkGrotesk,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                            )
                        }
                    }
                }
            }, onBoardingScreen.loadingLambda
        )
    }

    @Composable
    fun renderVideo(exoPlayer: ExoPlayer) {
        // Padding comes before aspectRatio, so the ratio applies to the inner width: on a
        // 360dp-wide screen the inner width is 328dp and the height is about 182dp. The factory
        // runs when the view is first created. It inflates the layout with no parent, attaches the
        // player, and sets play-when-ready so playback starts as soon as media is buffered.
        AndroidView(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .aspectRatio(1.8f)
            .clip(RoundedCornerShape(4.dp)),
            factory = { context ->
                val playerLayout =
                    LayoutInflater.from(context)
                        .inflate(R.layout.gallaza_partial_layout_onboarding_video_surface_v2, null, false)
                val playerView: PlayerView = playerLayout.findViewById(R.id.player_view)
                playerView.setPlayer(exoPlayer)
                exoPlayer.setPlayWhenReady(true)
                playerLayout
            }
        )
    }

    @Composable
    fun renderProgress(indicatorProgress: MutableState<Float>) {
        // The animation runs from the currently shown value to the new target over 1500 ms. For
        // example, moving the state from 0.25 to 0.5 makes the bar ease across that span instead
        // of jumping.
        val progress = animateFloatAsState(
            targetValue = indicatorProgress.value,
            animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing))

        // The height is set before the horizontal-only padding, so the bar stays 4dp tall. Clip
        // comes after padding, so the rounded corners apply to the bar itself rather than to the
        // side margins.
        LinearProgressIndicator(
            progress.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .padding(start = 16.dp, end = 16.dp)
                .clip(RoundedCornerShape(20.dp)),
            color = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewProgressBarForegroundColor),
            backgroundColor = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewProgressBarBackgroundColor)
        )
    }
}
