package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import android.net.Uri
import androidx.annotation.DrawableRes

/**
 * DocumentResource is abstract, not sealed, so a when listing only DocumentImage and DocumentVideo
 * needs an else branch to be exhaustive. Either may have a null step.
 */
sealed class OnBoardingCenterImageUIViewModel {
    /**
     * Represents a resource to be shown in the center of the onboarding screen.
     *
     * Contains the name of the onboarding step it belongs to.
     * This resource will be displayed as a visual reference during the specified onboarding step.
     */
    sealed class DocumentResource(
        open val step: String?
    ) : OnBoardingCenterImageUIViewModel()

    /**
     * Represents a static image resource to be displayed in the onboarding UI.
     *
     * @property resId The drawable resource identifier for the image to display.
     */
    data class DocumentImage(
        @DrawableRes val resId: Int,
        override val step: String?
    ) : DocumentResource(step)

    /**
     * Represents a video resource intended to be played in the onboarding UI.
     *
     * @property uri The [Uri] pointing to the video file to be displayed.
     */
    data class DocumentVideo(
        val uri: Uri,
        val waitingTimeToContinue: Int,
        override val step: String?
    ) : DocumentResource(step)
}
