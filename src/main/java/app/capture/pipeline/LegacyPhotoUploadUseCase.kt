/*
 * Contract for sending a base64-encoded photo for a named step, with loader and analysis-skip
 * options.
 */
package app.capture.pipeline

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum

interface LegacyPhotoUploadUseCase {
    fun uploadPhoto(
        base64Image: String,
        currentStep: String,
        isShowResultsLoader: Boolean,
        skipAnalysisEnum: SkipAnalysisEnum,
    )
}
