package com.gallaza.gallazaSdk.api.models

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus

/**
 * Class, which provides results of the identification.
 *
 * @param[gallazaIdentificationStatus] status of the identification process.
 * @param[gallazaProcessingResultState] processing result state.
 */
data class GallazaIdentificationResultStatus(
    val gallazaIdentificationStatus: GallazaIdentificationStatus,
    val gallazaProcessingResultState: GallazaProcessingResultState
)
