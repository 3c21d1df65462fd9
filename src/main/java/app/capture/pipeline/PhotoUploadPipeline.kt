/*
 * Contract for turning a captured bitmap into an upload for one step, with the work launched in a
 * coroutine scope supplied by the caller.
 */
package app.capture.pipeline

import android.graphics.Bitmap

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum

import kotlinx.coroutines.CoroutineScope

interface PhotoUploadPipeline {
    suspend fun processAndUpload(
        scope: CoroutineScope,
        bitmap: Bitmap,
        playBeepForLoadingSpinner: Boolean,
        uploadedStateToUpdate: String,
        skipAnalysisEnum: SkipAnalysisEnum,
    )
}
