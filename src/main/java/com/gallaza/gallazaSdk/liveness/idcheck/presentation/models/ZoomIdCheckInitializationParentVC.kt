package com.gallaza.gallazaSdk.liveness.idcheck.presentation.models

/** The screen that started a liveness ID check, so an error dialog knows where to return. */
enum class ZoomIdCheckInitializationParentVC {
    DocumentsSelection, CountrySelection, SplashScreen, IdentificationResults, ConfirmationView
}
