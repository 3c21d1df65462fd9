/*
 * Renders the static camera onboarding screen by passing the view data and a set of slot
 * composables to a base composable that comes with that data. The base decides the layout and when
 * each slot is drawn. Every slot except the button comes from CameraOnBoardingComposables. The
 * button slot is built here: it receives a state holder from the base and draws either a tappable
 * button or an inert one that shows a time-left title, depending on that state.
 */
package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallaza.gallazaSdk.api.ui.GallazaStaticCameraOnBoardingComposeViewData
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts
import com.gallazaSdk.R

/**
 * The annotation spreads the ExperimentalUnitApi opt-in requirement to every caller of this
 * object.
 */
@ExperimentalUnitApi
internal object StaticCameraOnBoardingView {
    @Composable
    fun render(data: GallazaStaticCameraOnBoardingComposeViewData) {
        // The resources supply the button title and the tap action used in the button slot below.
        val viewResources = data.resources
        val composeBases = data.gallazaComposeBases

        val composables = CameraOnBoardingComposables

        // The arguments are positional, so their order must match the parameter list of the base
        // composable, including the button lambda that comes just before the loading slot.
        composeBases.cameraStaticOnBoardingViewComposableBase(
            data,
            composables.titleComposable,
            composables.descriptionComposable,
            composables.imageComposable,
            composables.videoComposable,
            composables.descriptionsTitleComposable,
            composables.instructionLineComposable,
            { buttonState ->
                if (buttonState.value == CameraOnBoardingScreenButtonState.Enabled) {
                    // Because this reads buttonState.value, a change of state recomposes the slot
                    // and swaps branches. Only this branch attaches clickable, so taps do nothing
                    // until the state becomes Enabled.
                    Surface(
                        modifier = Modifier
                            .height(42.dp)
                            .padding(start = 16.dp, end = 16.dp)
                            .clickable(onClick = viewResources.buttonAction)
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.gallazaCameraStaticOnBoardingViewEnabledButtonBackgroundColor),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        // The Row is centered horizontally, and the Text's own CenterVertically
                        // alignment overrides the Row's Top alignment for that child.
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The title comes from the static resources, so it does not change
                            // while the button is enabled.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                text = viewResources.buttonTitle.enabledButtonTitle,
                                color = colorResource(id = R.color.gallazaCameraStaticOnBoardingViewEnabledButtonTitleColor),
                                fontSize = 12.sp,
                                fontFamily = GallazaFonts.hkGrotesk,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                } else {
                    // Any state other than Enabled lands in this branch, so the cast below expects
                    // every such state to be Disabled. Any other subtype would fail the cast at
                    // runtime.
                    Surface(
                        modifier = Modifier
                            .height(42.dp)
                            .padding(start = 16.dp, end = 16.dp)
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.gallazaCameraStaticOnBoardingViewDisabledButtonBackgroundColor),
                        shape = RoundedCornerShape(4.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The countdown text is read from the current Disabled instance, so it
                            // updates whenever the base replaces the state with a new
                            // timeLeftTitle.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                text = (buttonState.value as CameraOnBoardingScreenButtonState.Disabled).timeLeftTitle,
                                color = colorResource(id = R.color.gallazaCameraStaticOnBoardingViewDisabledButtonTitleColor),
                                fontSize = 12.sp,
                                fontFamily = GallazaFonts.hkGrotesk,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            },
            composables.loadingComposable,
        )
    }
}
