/*
 * Builds a GallazaComposableViews by mutating one instance created with the builder. Each with*
 * method sets one lambda slot and returns the builder for chaining. build returns that same
 * instance, not a copy, so a later with* call changes the object already handed out, and repeated
 * build calls return the same object.
 */
package com.gallaza.gallazaSdk.api.ui

import androidx.compose.runtime.Composable

class GallazaComposeViewBuilder {

    private val gallazaComposableViews: GallazaComposableViews = GallazaComposableViews()

    fun build(): GallazaComposableViews {
        return gallazaComposableViews
    }

    fun withDynamicCameraOnBoardingComposable(dynamicCameraOnBoardingComposable: (@Composable ((GallazaDynamicCameraOnBoardingComposeViewData) -> Unit))?): GallazaComposeViewBuilder {
        // The last call for a slot wins, and passing null clears a slot set earlier.
        gallazaComposableViews.dynamicCameraOnBoardingComposable = dynamicCameraOnBoardingComposable
        return this
    }

    fun withIdentificationZalvaToComposable(
        zalvaToComposable: (@Composable ((IdentificationZalvaToViewComposeViewData) -> Unit))?): GallazaComposeViewBuilder {
        gallazaComposableViews.identificationZalvaToComposable = zalvaToComposable
        return this
    }

    fun withManualReviewingIdentificationResultsStatusWaitingComposable(
        manualReviewingIdentificationResultsStatusWaitingComposable: (@Composable ((GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData) -> Unit))?
    ): GallazaComposeViewBuilder {
        gallazaComposableViews.manualReviewingIdentificationResultsStatusWaitingComposable = manualReviewingIdentificationResultsStatusWaitingComposable
        return this
    }

    fun withStaticCameraOnBoardingComposable(staticCameraOnBoardingComposable: (@Composable ((GallazaStaticCameraOnBoardingComposeViewData) -> Unit))?): GallazaComposeViewBuilder {
        gallazaComposableViews.staticCameraOnBoardingComposable = staticCameraOnBoardingComposable
        return this
    }

}
