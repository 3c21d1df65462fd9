package com.gallaza.gallazaSdk.identificationresults.domain.models

enum class HandleBackActionFromIdentificationResultsEnum {
    NavigateToDocumentSelection, NavigateToCountrySelection, NavigateToCameraSession
}
