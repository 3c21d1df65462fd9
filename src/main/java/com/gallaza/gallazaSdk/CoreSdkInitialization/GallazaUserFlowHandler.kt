package com.gallaza.gallazaSdk.CoreSdkInitialization

/** Set by the host app to follow the user's progress through the identification flow. */
interface GallazaUserFlowHandler {
    fun onDocumentSelected(documentType: String)
    fun onCountrySelected(issuingCountry: String)
    fun onPhotosUploaded(documentsUploaded: Boolean)
    fun onProcessingStarted(processingStarted: Boolean)
}
