package com.gallaza.gallazaSdk.navigation.domain.models

enum class CountrySkippingNavigationEnum {
    NavigateToCountrySelection, NavigateToDocumentSelection, NavigateToCameraForAnalyzation, CloseSDK
}
