/*
 * These composables lay out the parts of a waiting-for-review status screen: a title, a
 * description, a finished-step card with a tick, a label and live timer box, and an optional
 * button. Each part is a nested object with one render function, and the top-level lambdas wrap
 * those functions so a caller can hold and pass them as values. The timer box is the only stateful
 * part: it collects a StateFlow of text and recomposes as new strings arrive. The other parts draw
 * only from their arguments and from colour, font and drawable resources.
 */
package app.zalvato

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import com.gallaza.gallazaSdk.uicomponents.core.GallazaFonts
import com.gallazaSdk.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The lambdas add no layout of their own, so swapping one lambda replaces that part of the screen
 * without touching the render objects.
 */
object WaitingStatusComposables {
    val titleLambda: @Composable (String) -> Unit = { TitleText.render(it) }
    val descriptionLambda: @Composable (String) -> Unit = { DescriptionText.render(it) }
    val firstCardLambda: @Composable (String) -> Unit = { FirstCard.render(it) }
    val waitingDurationTitleLambda: @Composable (String) -> Unit = { WaitingDurationTitle.render(it) }
    /**
     * Takes the flow itself rather than a string, so the timer subscribes inside its own
     * composition and only that part recomposes on each update.
     */
    val timerBoxLambda: @Composable (StateFlow<String>) -> Unit = { TimerBox.render(it) }
    /**
     * The parameter can be Hidden, in which case the wrapped render emits nothing.
     */
    val backToAccountButtonLambda: @Composable (BackToAccountButtonResources) -> Unit = { BackToAccountButton.render(it) }

    /**
     * The 32dp top padding and zero bottom padding place the title below the content above it and
     * directly on top of the description, which has no top padding.
     */
    object TitleText {
        @Composable
        fun render(title: String) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 0.dp),
                color = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonInformationTitleTextColor),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }
    }

    object DescriptionText {
        @Composable
        fun render(description: String) {
            Text(
                text = description,
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                color = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonInformationDescriptionTextColor),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The card's height comes from the inner Row's required 60dp; IntrinsicSize.Min on the Surface
     * asks its content for its minimum intrinsic height instead of stretching to the available
     * space.
     */
    object FirstCard {
        @Composable
        fun render(firstCardTitle: String) {
            val cardShape = RoundedCornerShape(4.dp)
            val cardBackgroundColor = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonReviewBoxFinishedBackgroundColor)

            // Surface applies its shape, shadow and colour after the given modifier chain, so the
            // 16dp padding acts as an outer side margin and the card is drawn inset from both
            // edges. The 4dp elevation casts a shadow, unlike the flat timer and button surfaces.
            Surface(
                modifier = Modifier.height(IntrinsicSize.Min).padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                shape = cardShape,
                color = cardBackgroundColor,
                elevation = 4.dp
            ) {
                Box {
                    // The Row is Top-aligned, but each child sets its own CenterVertically
                    // alignment, so both sit in the middle of the fixed 60dp height.
                    Row(
                        modifier = Modifier.requiredHeight(60.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives the title all the width left after the tick is
                        // measured, so a long title wraps inside that width instead of pushing the
                        // tick off the card.
                        Text(
                            text = firstCardTitle,
                            modifier = Modifier.weight(1f).padding(start = 16.dp, end = 16.dp).align(Alignment.CenterVertically),
                            color = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonReviewBoxFinishedTitleColor),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = GallazaFonts.hkGrotesk,
                            textAlign = TextAlign.Start
                        )
                        // Because padding comes before requiredSize, the tick occupies 20dp plus a
                        // 16dp end gap, 36dp in total, and requiredSize keeps it at 20dp even if
                        // the Row's constraints are tighter.
                        Image(
                            painter = painterResource(R.drawable.gallaza_ic_language_selection_language_selected_tick),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 16.dp).align(Alignment.CenterVertically).wrapContentWidth(align = Alignment.End, unbounded = false).requiredSize(20.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.gallazaManualReviewingStatusWaitingCommonReviewBoxFinishedTickImageTintColor))
                        )
                    }
                }
            }
        }
    }

    object WaitingDurationTitle {
        @Composable
        fun render(waitingDurationTitle: String) {
            // wrapContentWidth with Start keeps a short label at the left of its space, while
            // TextAlign.Center only changes how lines are placed within the label once it wraps to
            // several lines.
            Text(
                text = waitingDurationTitle,
                modifier = Modifier.padding(bottom = 8.dp).wrapContentWidth(align = Alignment.Start, unbounded = false),
                color = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonWaitingDurationTitleColor),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = GallazaFonts.hkGrotesk,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The box is a fixed 42dp tall with no elevation; a clock icon and the current time text are
     * centred horizontally inside it.
     */
    object TimerBox {
        @Composable
        fun render(timeState: StateFlow<String>) {
            // collectAsState starts from the flow's current value, so the first frame already
            // shows text, then triggers recomposition for each new value while this composable
            // stays in composition.
            val timeStateValue = timeState.collectAsState()
            val cardShape = RoundedCornerShape(4.dp)
            val cardBackgroundColor = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonWaitingTimerBoxBackgroundColor)

            Surface(
                modifier = Modifier.height(42.dp).padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                shape = cardShape,
                color = cardBackgroundColor,
                elevation = 0.dp
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon is 25dp square, and the time text starts 8dp after it.
                    Image(
                        painter = painterResource(R.drawable.gallaza_ic_waiting_results_timer_clock_v2),
                        contentDescription = "",
                        modifier = Modifier.size(25.dp).align(Alignment.CenterVertically),
                        colorFilter = ColorFilter.tint(colorResource(R.color.gallazaManualReviewingStatusWaitingCommonWaitingTimerImageTintColor))
                    )
                    Text(
                        text = timeStateValue.value,
                        modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
                        color = colorResource(R.color.gallazaManualReviewingStatusWaitingCommonWaitingTimerTitleColor),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = GallazaFonts.hkGrotesk
                    )
                }
            }
        }
    }

    /**
     * Shares the 42dp height, 4dp corners, side margins and bold 12sp text style of the timer box,
     * so the two line up when stacked.
     */
    object BackToAccountButton {
        @Composable
        fun render(buttonResources: BackToAccountButtonResources) {
            when (buttonResources) {
                // Hidden emits no layout at all, so the button adds no space and leaves no gap in
                // the parent column.
                BackToAccountButtonResources.Hidden -> {}
                is BackToAccountButtonResources.Visible -> {
                    val cardShape = RoundedCornerShape(4.dp)
                    val cardBackgroundColor = colorResource(R.color.gallazaManualReviewingStatusWaitingBackToAccountButtonBackgroundColor)

                    // clickable comes after padding in the chain, so the 16dp side margins do not
                    // respond to taps; only the drawn button area invokes buttonAction.
                    Surface(
                        modifier = Modifier.height(42.dp).padding(start = 16.dp, end = 16.dp).clickable(onClick = buttonResources.buttonAction).fillMaxWidth(),
                        shape = cardShape,
                        color = cardBackgroundColor,
                        elevation = 0.dp
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = buttonResources.title,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = colorResource(R.color.gallazaManualReviewingStatusWaitingBackToAccountButtonTextColor),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = GallazaFonts.hkGrotesk
                            )
                        }
                    }
                }
            }
        }
    }
}
