/*
 * Holds reusable composable lambdas for a camera onboarding screen, each stored as a val so
 * callers can pass them around or swap them like any other value. The pieces are a title, a
 * description, an image, a video area with progress, a heading for the instruction list,
 * bullet-style instruction lines and a loading spinner. They share no state: each one draws only
 * from its argument, the string and color resources and the common font. Callers choose which
 * pieces to place and in what order.
 */
package app.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.CameraOnBoardingVideoResources
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts
import com.gallazaSdk.R

object CameraOnBoardingComposables {

    /**
     * Reads it.value during composition, so assigning a new string to the MutableState recomposes
     * this text without the caller rebuilding the screen.
     */
    val titleComposable: @Composable (title: MutableState<String>) -> Unit = {
        Text(
            text = it.value,
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
            color = colorResource(R.color.gallazaCameraStaticOnBoardingViewTitleColor),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = GallazaFonts.hkGrotesk,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Works like the title but sits closer to what is above it, with 16dp top padding instead of
     * 32dp, and uses a smaller, normal-weight font.
     */
    val descriptionComposable: @Composable (description: MutableState<String>) -> Unit = {
        Text(
            text = it.value,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            color = colorResource(R.color.gallazaCameraStaticOnBoardingViewDescriptionColor),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = GallazaFonts.hkGrotesk,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Takes a drawable resource id, not a painter. FillBounds stretches the image to the full
     * 180dp square, so an image that isn't square is distorted rather than cropped.
     */
    val imageComposable: @Composable (imageId: Int) -> Unit = {
        Image(
            painter = painterResource(it),
            contentDescription = "",
            modifier = Modifier.size(180.dp),
            contentScale = ContentScale.FillBounds
        )
    }

    /**
     * Passes the resources' player to VideoSurface and their videoProgress to ProgressBar, with a
     * 16dp gap between them, so both read from the same CameraOnBoardingVideoResources instance.
     */
    val videoComposable: @Composable (videoResources: CameraOnBoardingVideoResources) -> Unit = {
        VideoSurface(it.player)
        Spacer(Modifier.height(16.dp))
        ProgressBar(it.videoProgress)
    }

    /**
     * Unlike the title, this takes a plain String and fills the width with start alignment, so the
     * heading lines up with the instruction lines below it.
     */
    val descriptionsTitleComposable: @Composable (descriptionsTitle: String) -> Unit = {
        Text(
            text = it,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            color = colorResource(R.color.gallazaCameraStaticOnBoardingViewVideoDescriptionsTitleColor),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = GallazaFonts.hkGrotesk,
            textAlign = TextAlign.Start
        )
    }

    // A single instruction line: a small tinted bullet followed by the text.
    val instructionLineComposable: @Composable (instructionLine: String) -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // requiredSize keeps the bullet at exactly 10dp even under tighter constraints. The
            // padding is outside it, so the bullet takes 16 + 10 + 16 = 42dp of row width.
            // align(CenterVertically) overrides the row's Top alignment for this child.
            Image(
                painter = painterResource(R.drawable.gallaza_ic_confirmation_item_step_circle),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.Start)
                    .requiredSize(10.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.gallazaCameraStaticOnBoardingViewVideoDescriptionsCircleImageTintColor))
            )

            // Also centered vertically against the bullet. The 8dp end padding keeps wrapped text
            // away from the right edge.
            Text(
                text = it,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 8.dp),
                color = colorResource(R.color.gallazaCameraStaticOnBoardingViewVideoDescriptionsTextColor),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = GallazaFonts.hkGrotesk
            )
        }
    }

    /**
     * Center arrangement and alignment only take effect within whatever space the parent gives
     * this column.
     */
    val loadingComposable: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(60.dp),
                color = colorResource(R.color.gallazaCameraStaticOnBoardingViewLoadingSpinnerColor)
            )
        }
    }
}
