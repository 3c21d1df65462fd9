/*
 * Keeps camera photos per step in an optional local file store, zips a step's stored photos into
 * one file and copies that file back under the step, then uploads and deletes step media. Each
 * operation quietly does nothing when the store is null. Zipping is the exception: it logs an
 * error event with the session's auth token when the store is missing or holds no photos for the
 * step. The actual archive is built by the injected zipping use case, using the application
 * context.
 */
package app.photos

import android.content.Context
import app.logging.InternalLoggingHandler
import app.session.GallazaConfigStore
import app.storage.LocalFileStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import io.reactivex.disposables.CompositeDisposable

class BackgroundCameraPhotosHolder(
    private val backgroundPhotosZippingUseCase: BackgroundPhotosZippingUseCase,
    private val photoStore: LocalFileStore?,
    private val storeUserDetailsDetails: GallazaConfigStore,
    private val errorReporter: InternalLoggingHandler?,
    private val applicationContext: Context
) : BackgroundCameraPhotosHolderUseCase {

    override fun writeBytes(photo: ByteArray, step: String) {
        photoStore?.writeBytes(photo, step)
    }

    override fun zipStepPhotos(step: String) {
        val photos = photoStore?.loadFiles(step)

        // The null check on photoStore also smart-casts it, so the else branch can call it without
        // safe calls; a missing store, a null result and an empty list all take the same logging
        // path.
        if (photoStore == null || photos == null || photos.isEmpty()) {
            errorReporter?.logEvent(
                GallazaLoggingTypeEnum.ERROREVENT.tag,
                "emptyPhotosStep, $step",
                storeUserDetailsDetails.settings.authToken,
                Throwable("emptyPhotosStep, $step")
            )
        } else {
            // The step name is passed through so the zipper can name the archive after it.
            val zippedFile = backgroundPhotosZippingUseCase.zip(photoStore.loadFiles(step).toMutableList(), step, applicationContext)
            // The zip is stored back under the same step key that the photos were loaded from.
            photoStore.copyFile(step, zippedFile)
        }
    }

    override fun saveMedia(
        libraryLifecycleDisposable: CompositeDisposable,
        token: String,
        key: String
    ) {
        photoStore?.saveMedia(libraryLifecycleDisposable, token, key, applicationContext)
    }

    override fun deleteFile(step: String) {
        photoStore?.deleteFile(step)
    }
}
