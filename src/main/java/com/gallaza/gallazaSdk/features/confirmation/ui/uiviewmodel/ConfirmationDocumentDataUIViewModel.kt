package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * Data model for a document confirmation screen.
 *
 * Represents document-related information used to render the confirmation UI,
 * including visuals, titles, and a list of verification steps.
 *
 * @property documentImageRes [Int] Drawable resource ID of the document preview image.
 * @property stepTitleRes [Int] String resource ID for the main step title.
 * @property stepListRes [List] of [ConfirmationDocumentStepTitleViewModel] representing individual step descriptions.
 */

data class ConfirmationDocumentDataUIViewModel(
    @DrawableRes @Keep val documentImageRes: Int,
    @StringRes @Keep val stepTitleRes: Int,
    val stepListRes: List<ConfirmationDocumentStepTitleViewModel>,
)
