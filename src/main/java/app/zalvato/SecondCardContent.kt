/*
 * Draws the manual review card: an elevated surface with rounded corners that holds a title and a
 * status indicator, styled by whether the observed screen state equals WAITING. The outer class
 * picks the surface background and hands the row to the nested CardRowContent. Both classes get
 * the same State holder and read its value during composition, so each part recomposes on change.
 * Any state other than WAITING gets the finished colors and a tinted tick instead of a spinner.
 */
package app.zalvato

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts
import com.gallazaSdk.R

/**
 * Keeps a State rather than a plain value, so each read of state.value inside a composable
 * registers for recomposition.
 */
internal class SecondCardContent(private val state: State<ManualWaitingScreenState>) {

    @Composable
    fun renderSecondCard(secondCardTitle: String) {

        val roundedCornersShape = RoundedCornerShape(
            4.dp
        )
        // Only WAITING picks the waiting background, and every other enum value falls through to
        // the finished color.
        val backgroundColor = if (state.value == ManualWaitingScreenState.WAITING)
            colorResource(
                id = R.color
                    .gallazaManualReviewingStatusWaitingCommonReviewBoxWaitingBackgroundColor
            ) else colorResource(
            id = R.color
                .gallazaManualReviewingStatusWaitingCommonReviewBoxFinishedBackgroundColor
        )

        // IntrinsicSize.Min lets the surface take the height of its content, which the row fixes
        // at 60 dp. Padding comes before fillMaxWidth, so the card fills the parent width less 16
        // dp on each side.
        Surface(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = roundedCornersShape,
            color = backgroundColor,
            elevation = 4.dp,
        ) {
            // A new CardRowContent is built on each composition, so it always holds the current
            // title passed in.
            CardRowContent(state, secondCardTitle).renderCardContent()
        }
    }

    private class CardRowContent(
        private val state: State<ManualWaitingScreenState>,
        private val secondCardTitle: String
    ) {

        @Composable
        fun renderCardContent() {
            Box(
                contentAlignment = Alignment.TopStart
            ) {

                // requiredHeight forces exactly 60 dp, even if the incoming constraints are
                // tighter or looser.
                Row(
                    modifier = Modifier.requiredHeight(60.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) gives the title all the row width the indicator leaves, which
                    // keeps the indicator at the end edge.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterVertically),
                        text = secondCardTitle,
                        color = if (state.value == ManualWaitingScreenState.WAITING) colorResource(
                            id = R.color
                                .gallazaManualReviewingStatusWaitingCommonReviewBoxWaitingTitleColor
                        ) else colorResource(
                            id = R.color
                                .gallazaManualReviewingStatusWaitingCommonReviewBoxFinishedTitleColor
                        ),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = GallazaFonts.hkGrotesk,
                        textAlign = TextAlign.Start,
                    )

                    // The spinner and the tick share this modifier, so each fills the same 20 dp
                    // slot with 16 dp end padding, and switching state does not shift the layout.
                    val resultImageModifier = Modifier
                        .padding(end = 16.dp)
                        .align(Alignment.CenterVertically)
                        .wrapContentWidth(Alignment.End)
                        .requiredSize(20.dp)

                    // This repeats the WAITING test from the background and title, so the spinner
                    // appears exactly when the waiting colors are in use.
                    if (state.value == ManualWaitingScreenState.WAITING) {
                        CircularProgressIndicator(
                            modifier = resultImageModifier,
                            color = colorResource(
                                R.color
                                    .gallazaManualReviewingStatusWaitingCommonReviewBoxWaitingSpinnerColor
                            )
                        )
                    } else {
                        // The finished tick tint recolors the drawable to match the finished title
                        // and background colors.
                        Image(
                            painter = painterResource(
                                id = R.drawable
                                    .gallaza_ic_language_selection_language_selected_tick
                            ),
                            contentDescription = "",
                            modifier = resultImageModifier,
                            colorFilter = ColorFilter.tint(
                                colorResource(
                                    id = R.color
                                        .gallazaManualReviewingStatusWaitingCommonReviewBoxFinishedTickImageTintColor
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
