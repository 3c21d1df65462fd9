/*
 * Three navigation targets reachable from the document selection step.
 */
package com.gallaza.gallazaSdk.navigation.domain.models

enum class NavigationFromDocumentSelectionEnum {
    NavigateToCountrySelection,
    CloseSDK,
    NavigateToProviderSelection
}
