/*
 * Bundles the texts, live state and back-to-account button for a screen shown while identification
 * results await manual review.
 */
package com.gallaza.gallazaSdk.api.ui

import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import com.gallaza.gallazaSdk.identificationresults.presentation.state.ManualWaitingScreenState
import kotlinx.coroutines.flow.StateFlow

/**
 * The five Strings stay fixed once built, while state and time are StateFlows whose values can
 * change afterwards.
 */
data class ManualReviewingIdentificationResultsStatusWaitingComposeViewResources(
    val title: String,
    val description: String,
    val durationDescription: String,
    val firstCardTitle: String,
    val secondCardTitle: String,
    val state: StateFlow<ManualWaitingScreenState>,
    val time: StateFlow<String>,
    val backToAccountButtonResources: BackToAccountButtonResources
)
