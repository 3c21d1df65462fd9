/*
 * Supplies the Compose pieces of a camera on-boarding screen as lambda properties on one internal
 * object, so a caller can place a title, description, image, video block, instruction card and
 * loading spinner into its own layout. Each lambda forwards to a private object holding a single
 * composable, which keeps those objects unreachable outside this file. The text pieces take a
 * `State` or `MutableState` and read its value during composition, so assigning a new string
 * redraws that text. Colors are resolved from resources and the typeface comes from a shared font
 * object. The file keeps no state of its own.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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

/**
 * Holds the composable lambdas of the camera on-boarding screen.
 */
internal object CameraOnboardingScreens {
    /**
     * The lambda, that renders the title text of the screen.
     */
    val titleLambda: @Composable (MutableState<String>) -> Unit = {
        TitleText.renderTitle(it)
    }

    /**
     * The lambda, that renders the description text of the screen.
     */
    val descriptionLambda: @Composable (MutableState<String>) -> Unit = {
        DescriptionText.renderDescription(it)
    }

    /**
     * The lambda, that renders the image content.
     */
    val imageLambda: @Composable (Int) -> Unit = {
        ImageContent.renderImage(it)
    }

    /**
     * The lambda, that renders the video content.
     */
    val videoLambda: @Composable (CameraOnBoardingVideoResources) -> Unit = {
        VideoContent.renderVideo(it)
    }

    /**
     * The lambda, that renders the card container.
     */
    val cardLambda: @Composable (State<String>) -> Unit = {
        CardContainer.renderCard(it)
    }

    /**
     * The lambda, that renders the loading screen.
     */
    val loadingLambda: @Composable () -> Unit = {
        LoadingIndicator.renderLoading()
    }
}

/**
 * Contains the composable, that renders the title text.
 */
private object TitleText {
    @Composable
    fun renderTitle(title: MutableState<String>) {
        // Reading `title.value` here subscribes this composable to the state, so the title
        // recomposes whenever the holder assigns a new string. The 32 dp top padding is twice the
        // description's 16 dp, which sets the title further from whatever sits above it.
        Text(
            text = title.value,
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                ),
            color = colorResource(
                id = R.color.gallazaCameraDynamicOnBoardingViewTitleColor
            ),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = GallazaFonts.hkGrotesk,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Contains the composable, that renders the description text.
 */
private object DescriptionText {
    @Composable
    fun renderDescription(description: MutableState<String>) {
        // This follows the title's pattern but is smaller (15 sp against 20 sp) and uses normal
        // weight. The state is only read here and never written, even though its type is mutable.
        Text(
            text = description.value,
            modifier =
                Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
            color = colorResource(
                id = R.color.gallazaCameraDynamicOnBoardingViewDescriptionColor
            ),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = GallazaFonts.hkGrotesk,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Contains the composable, that renders the image.
 */
private object ImageContent {
    @Composable
    fun renderImage(imageRes: Int) {
        // The empty content description gives accessibility services no text for this image.
        // `FillBounds` stretches the drawable to the fixed 180 by 180 dp box, so a non-square
        // resource is distorted rather than cropped.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "",
            modifier =
                Modifier
                    .size(180.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Contains the composable, that renders the video.
 */
@OptIn(androidx.compose.ui.unit.ExperimentalUnitApi::class)
private object VideoContent {

    @Composable
    fun renderVideo(videoResources: CameraOnBoardingVideoResources) {
        CameraOnBoardingContent.renderVideo(videoResources.player)
        Spacer(Modifier.height(4.dp))
        CameraOnBoardingContent.renderProgress(videoResources.videoProgress)
    }
}

/**
 * Contains the composable, that renders the instruction card.
 */
private object CardContainer {
    @Composable
    fun renderCard(state: State<String>) {
        // The 4 dp corner radius gives the Surface below its rounded background.
        val shape = RoundedCornerShape(4.dp)
        // Modifier order fixes the card's size. The height is first pinned to 50 dp, the 32 dp
        // side insets are then applied, and `fillMaxWidth` fills what remains. The card therefore
        // spans the available width minus 64 dp.
        Surface(
            modifier = Modifier
                .height(50.dp)
                .padding(start = 32.dp, end = 32.dp)
                .fillMaxWidth(),
            shape = shape,
            color = colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewVideoDescriptionsCardBackgroundColor)
        ) {
            // The row is the Surface's only content, so it is laid out inside the 50 dp tall,
            // inset card area.
            CardRow.renderCardRow(state)
        }
    }

    /**
     * Contains the composable, that renders a row of the instruction card.
     */
    private object CardRow {
        @Composable
        fun renderCardRow(state: State<String>) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // `requiredSize` forces the icon to 20 dp even if the row's constraints are
                // tighter. Because padding comes first, the icon takes 16 + 20 + 16 = 52 dp of the
                // row's width. The tint recolors the drawable with a resource color.
                Image(
                    painter = painterResource(R.drawable.gallaza_ic_photo_result_details_questionmark),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .align(Alignment.CenterVertically)
                        .wrapContentWidth(align = Alignment.Start)
                        .requiredSize(20.dp),
                    colorFilter = ColorFilter.tint(
                        colorResource(id = R.color.gallazaCameraDynamicOnBoardingViewVideoDescriptionsCardQuestionImageTintColor)
                    ),
                )

                // The Row is top-aligned, but this text and the icon both override that with
                // `CenterVertically`, so they sit centered in the card's height. The text reads
                // `state.value` and recomposes when it changes.
                Text(
                    text = state.value,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 8.dp),
                    color = colorResource(
                        id = R.color.gallazaCameraDynamicOnBoardingViewVideoDescriptionsCardTitleColor
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = GallazaFonts.hkGrotesk
                )
            }
        }
    }
}

/**
 * Contains the composable, that renders the loading indicator.
 */
private object LoadingIndicator {
    @Composable
    fun renderLoading() {
        // The Column only centers the 60 dp spinner within the space the caller gives it. Without
        // constraints from the caller, it simply wraps the spinner.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The color is resolved inside the composable because `colorResource` needs a
            // composition to read resources.
            val progressDrawable = colorResource(
                id = R.color.gallazaCameraDynamicOnBoardingViewLoadingSpinnerColor
            )
            CircularProgressIndicator(
                modifier = Modifier.size(60.dp),
                color = progressDrawable,
            )
        }
    }
}
