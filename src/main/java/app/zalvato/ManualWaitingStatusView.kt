/*
 * Shows the manual-review waiting screen by passing slot composables to a base composable supplied
 * by the SDK view data. Every slot except the manual review box reuses a shared lambda from
 * WaitingStatusComposables. The manual review box is built here from screen state collected from
 * the resources, so that card recomposes when the state changes while the other slots stay fixed.
 */
package app.zalvato

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.ExperimentalUnitApi

import com.gallaza.gallazaSdk.api.ui.GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData

@ExperimentalUnitApi
object ManualWaitingStatusView {

    @Composable
    fun renderWaitingStatus(
        data: GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData
    ) {
        val resources = data.resources
        val gallazaComposeBases = data.gallazaComposeBases

        // The State holder itself, not its current value, goes to SecondCardContent, so reads
        // inside the card subscribe to later updates.
        val state = resources.state.collectAsState()

        // The base composable controls layout and passes the manual box its title string as the
        // lambda parameter.
        gallazaComposeBases.manualReviewingIdentificationResultsStatusWaitingComposableBase(
            resources = resources,
            manualReviewingWaitingStatusViewTitle = WaitingStatusComposables.titleLambda,
            manualReviewingWaitingStatusViewDescription = WaitingStatusComposables.descriptionLambda,
            manualReviewingWaitingStatusViewAutomatedReviewBox = WaitingStatusComposables.firstCardLambda,
            manualReviewingWaitingStatusViewManualReviewBox = {
                SecondCardContent(state).renderSecondCard(
                    secondCardTitle = it
                )
            },
            manualReviewingWaitingStatusViewWaitingDurationTitle = WaitingStatusComposables.waitingDurationTitleLambda,
            manualReviewingWaitingStatusViewWaitingTimerBox = WaitingStatusComposables.timerBoxLambda,
            manualReviewingWaitingStatusViewBackToAccountButton = WaitingStatusComposables.backToAccountButtonLambda
        )
    }
}
