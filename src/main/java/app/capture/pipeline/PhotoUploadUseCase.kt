/*
 * Contract for uploading a step's base64 photo with loader and analysis-skip options.
 */
package app.capture.pipeline

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum

interface PhotoUploadUseCase {
    fun uploadPhoto(step: String, base64: String, isShowResultsLoader: Boolean, skipAnalysisEnum: SkipAnalysisEnum)
}
