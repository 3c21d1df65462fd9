package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event

/**
 * Back-press targets from the camera session; CloseSDK leaves the SDK entirely.
 */
enum class HandleBackActionFromCameraSessionEnum
{
    NavigateToDocumentSelection,
    NavigateToCountrySelection,
    CloseSDK,
    NavigateToProviderSelection,

    /**
     * handles back press when there are no holders for document photos
     */
    NavigateToConfirmationView
}
