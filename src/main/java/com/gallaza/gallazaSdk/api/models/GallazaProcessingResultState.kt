package com.gallaza.gallazaSdk.api.models

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps

/**
 * Class, which provides the processing result state.
 */
sealed class GallazaProcessingResultState {
    /**
     * [PROCESSING] state carries no further information.
     */
    object PROCESSING : GallazaProcessingResultState()

    /**
     * [FINISHED] state provides some additional information.
     *
     * @param[canRetry] can a retry be attempted.
     * @param[retakeSteps] provides retry attempt information, if available.
     */
    data class FINISHED(val canRetry: Boolean, val retakeSteps: RetakeSteps?) : GallazaProcessingResultState()
}
