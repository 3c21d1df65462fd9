package com.gallaza.gallazaSdk.CoreSdkInitialization

/**
 * Kontrolē pirms uzsākt identifikāciju, kā arī identkācijas laikā kāda ir lietotāja plūsma un
 * kādas lietas ir nepieciešams darīt pirms sākt identifikāciju. Lietotājam GallazaSDK palaišanas pēc metodes.
 */
object GallazaUserFlowController {
    /**
     * Stays null until setGallazaUserFlowHandler is called, and until then every notification below
     * is dropped without error.
     */
    private var userFlowHandler: GallazaUserFlowHandler? = null

    /**
     * Uzstādīt lietotāja API saskarni, lai efektīvāk kontrolē identifikācijas plūsmu.
     * @param handler GallazaUserFlowHandler
     */
    @JvmStatic
    fun setGallazaUserFlowHandler(handler: GallazaUserFlowHandler) {
        // Replaces any earlier handler, so only the latest one receives events.
        GallazaUserFlowController.userFlowHandler = handler
    }

    /**
     * Metode kurai jāizsauc, kad lietotājs ir izvēlējies kāda veida dokuments tiks izmantots.
     * @param documentType java.lang.String
     */
    fun onDocumentSelected(documentType: String) {
        userFlowHandler?.onDocumentSelected(documentType)
    }

    /**
     * Metode kurai jāizsauc, kad lietotājs ir izvēlējies kuras valsts dokuments tiks izmantots.
     * @param issuingCountry java.lang.String
     */
    fun onIssuingCountrySelected(issuingCountry: String) {
        // The handler's method is named onCountrySelected, not onIssuingCountrySelected.
        userFlowHandler?.onCountrySelected(issuingCountry)
    }

    /**
     * Metode kurai jāizsauc, kad lietotājs ir uzņēmis, vai augšupielādējis nepieciešamos dokumentā foto.
     * @param documentsUploaded Boolean - true ja dokumentu attēli ir sekmīgi uzņemti vai augšupielādēti, false ja lietotājs
     * nepotvērdzina sekmīgu dokumentu uzņemšanu, augšupielādi.
     */
    fun onPhotosUploaded(documentsUploaded: Boolean) {
        // False is forwarded too, meaning the user did not confirm a successful capture or upload.
        userFlowHandler?.onPhotosUploaded(documentsUploaded);
    }

    /**
     * Metode kurai jāizsauc, kad sākas procesēšana.
     * @param processingStarted Boolean
     */
    fun onProcessingStarted(processingStarted: Boolean) {
        userFlowHandler?.onProcessingStarted(processingStarted)
    }
}
