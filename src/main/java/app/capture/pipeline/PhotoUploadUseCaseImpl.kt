/*
 * Implements photo upload by passing each call straight to the legacy upload use case.
 */
package app.capture.pipeline

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import app.session.GallazaConfigStore
import io.reactivex.disposables.CompositeDisposable

class PhotoUploadUseCaseImpl(
    libraryLifecycleDisposable: CompositeDisposable,
    private val uploadPhotoToS3UseCase: PresignedPhotoUseCase,
    private val uploadPhotoToLegacyUseCase: LegacyPhotoUploadUseCase,
    private val storeUserDetailsDetails: GallazaConfigStore,
) : PhotoUploadUseCase {

    override fun uploadPhoto(
        step: String,
        base64: String,
        isShowResultsLoader: Boolean,
        skipAnalysisEnum: SkipAnalysisEnum,
    ) {
        // The legacy interface takes base64 before step, so the first two arguments swap places
        // here, while the loader flag and skip option pass through unchanged.
        uploadPhotoToLegacyUseCase.uploadPhoto(base64, step, isShowResultsLoader, skipAnalysisEnum)
    }
}
