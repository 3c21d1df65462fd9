package com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel

import androidx.annotation.Keep
import androidx.annotation.StringRes

/**
 * Sealed class representing the different ways to provide a step title
 * in the document confirmation UI.
 *
 * - [TitleIntProvided] uses a string resource ID.
 * - [TitleStringProvided] uses a plain string.
 */

sealed class ConfirmationDocumentStepTitleViewModel {
    data class TitleIntProvided(@StringRes @Keep val title: Int) : ConfirmationDocumentStepTitleViewModel()
    /**
     * A when over this sealed class must handle both variants, and adding a variant breaks such
     * exhaustive matches.
     */
    data class TitleStringProvided(@Keep val title: String) : ConfirmationDocumentStepTitleViewModel()
}
