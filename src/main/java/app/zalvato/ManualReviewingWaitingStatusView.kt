/*
 * Lays out the waiting screen shown while an identification result is under manual review. The
 * caller supplies each visible piece as a composable slot, and Content only hands each slot its
 * text or state from the resources object and places it. The title, description and the two review
 * cards stack from the top, while the waiting duration, the timer and an optional back-to-account
 * button are pushed to the bottom.
 */
package app.zalvato

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.gallazaSdk.R
import com.gallaza.gallazaSdk.api.ui.ManualReviewingIdentificationResultsStatusWaitingComposeViewResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import kotlinx.coroutines.flow.StateFlow

object ManualReviewingWaitingStatusView {

    /**
     * Each slot receives exactly one resources field, so changing what a slot shows means changing
     * that field or the slot itself, not this layout.
     */
    @Composable
    @Suppress("LongParameterList", "LongMethod")
    fun Content(
        resources: ManualReviewingIdentificationResultsStatusWaitingComposeViewResources,
        manualReviewingWaitingStatusViewTitle: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewDescription: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewAutomatedReviewBox: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewManualReviewBox: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewWaitingDurationTitle: @Composable (String) -> Unit,
        manualReviewingWaitingStatusViewWaitingTimerBox: @Composable (StateFlow<String>) -> Unit,
        manualReviewingWaitingStatusViewBackToAccountButton: @Composable (BackToAccountButtonResources) -> Unit,
    ) {
        // Fills the whole screen and paints the SDK background colour behind every slot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = colorResource(R.color.gallazaBackgroundColorV2)),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                manualReviewingWaitingStatusViewTitle(resources.title)
                Spacer(modifier = Modifier.height(16.dp))

                manualReviewingWaitingStatusViewDescription(resources.description)
                Spacer(modifier = Modifier.height(32.dp))

                manualReviewingWaitingStatusViewAutomatedReviewBox(resources.firstCardTitle)
                Spacer(modifier = Modifier.height(4.dp))

                manualReviewingWaitingStatusViewManualReviewBox(resources.secondCardTitle)
                // The weighted spacer takes all the height left after the top group, which pushes
                // the inner column to the bottom edge; on a short screen it shrinks to zero and
                // the two groups meet.
                Spacer(modifier = Modifier.weight(1f))

                Column(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    manualReviewingWaitingStatusViewWaitingDurationTitle(resources.durationDescription)
                    // The timer slot gets the flow itself rather than a current value, so this
                    // layout never reads the time and the slot decides how to observe it.
                    manualReviewingWaitingStatusViewWaitingTimerBox(resources.time)

                    // The 8dp gap is emitted only with a visible button, so a hidden button leaves
                    // no extra space below the timer.
                    when (val buttonResources = resources.backToAccountButtonResources) {
                        is BackToAccountButtonResources.Visible -> {
                            Spacer(modifier = Modifier.height(8.dp))
                            manualReviewingWaitingStatusViewBackToAccountButton(buttonResources)
                        }
                        BackToAccountButtonResources.Hidden -> {
                            //no-op
                        }
                    }
                }
            }
        }
    }
}
