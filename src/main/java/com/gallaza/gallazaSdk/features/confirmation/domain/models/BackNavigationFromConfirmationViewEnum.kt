/*
 * Four possible outcomes of going back from the confirmation view.
 */
package com.gallaza.gallazaSdk.features.confirmation.domain.models

enum class BackNavigationFromConfirmationViewEnum {
    NavigateToDocumentSelection,
    NavigateToCountrySelection,
    CloseSDK,
    NavigateToProviderSelection;
}
