/*
 * Closed set of outcomes of mapping a manual identification. It is either success with the review
 * flags, failure with a string, the suspected singleton, or waiting with a time string.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

import com.gallaza.gallazaSdk.identificationresults.data.models.ManualIdentificationResults

sealed class ManualIdentificationMappedResult {
    data class ManualIdentificationResultSuccess(val manualIdentificationResults: ManualIdentificationResults) : ManualIdentificationMappedResult()
    data class ManualIdentificationResultFailed(val string: String) : ManualIdentificationMappedResult()
    object ManualIdentificationResultSuspected : ManualIdentificationMappedResult()
    data class WaitingForResults(val time: String) : ManualIdentificationMappedResult()
}
