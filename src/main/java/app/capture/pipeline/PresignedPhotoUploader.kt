package app.capture.pipeline

import app.core.PresignedUrlModelFormatter
import app.core.SchedulerProvider
import app.identification.GallazaSessionStore
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService

/**
 * Implementation of the PresignedPhotoUseCase.
 */
class PresignedPhotoUploader(
    private val apiService: APIService,
    private val uploadPhotoToLegacyUseCase: LegacyPhotoUploadUseCase,
    presignedUrlModelFormatter: PresignedUrlModelFormatter,
    private val storeIdentificationSessionData: GallazaSessionStore,
    private val rxJavaUtils: SchedulerProvider
) : app.capture.pipeline.PresignedPhotoUseCase {

}
