/*
 * Implements LocalFileStore by passing file operations to a FileStore and by uploading a stored
 * file for a key. saveMedia resolves the file, reads it and encodes it as base64, then sends it in
 * a BackgroundPhotosRequestModel through APIService, wrapped in RxRetry.retrySingle. The request
 * runs on the io scheduler and its outcome is handled on the main scheduler. Both success and
 * failure record a Status for the key in the session store and then delete the cached zip for that
 * key. The subscription joins the caller's CompositeDisposable, so the caller controls
 * cancellation.
 */
package app.upload

import android.content.Context
import android.util.Base64
import app.core.SchedulerProvider
import app.files.FileStore
import app.identification.GallazaSessionStore
import app.logging.InternalLoggingHandler
import app.rx.RxRetry
import app.storage.LocalFileStore
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.backgrounduploading.domain.models.BackgroundPhotosRequestModel
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileNotFoundException
import okhttp3.ResponseBody

class PhotoUploadRepository(
    private val storeIdentificationSessionData: GallazaSessionStore,
    private val backgroundUploadingDataSource: FileStore,
    private val gallazaInternalLoggingHandlerUseCase: InternalLoggingHandler,
    private val apiService: APIService,
    private val rxJavaUtils: SchedulerProvider
) : LocalFileStore {

    /**
     * When the file is missing, only an error is logged: there is no upload, no status and no
     * deletion.
     */
    override fun saveMedia(disposable: CompositeDisposable, token: String, key: String, context: Context) {
        val file = backgroundUploadingDataSource.resolveFile(key)
        if (file?.exists() == true) {
            try {
                // The read and the encoding run on the calling thread; only the request itself is
                // moved to the io scheduler.
                val fileBytes = file.readBytes()
                // NO_WRAP yields base64 on a single line with no inserted line breaks.
                val base64File = Base64.encodeToString(fileBytes, Base64.NO_WRAP)
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "started - storage/store/videozip-v2",
                    token,
                )

                val stepData = BackgroundPhotosRequestModel(token, key, base64File)

                val disposeBuilder = RxRetry.retrySingle(
                    apiService.uploadBackgroundPhotosToCore(stepData),
                    5,
                    5,
                    false
                )
                    .subscribeOn(rxJavaUtils.ioScheduler)
                    .observeOn(rxJavaUtils.mainScheduler)
                    .subscribe({
                        onUploadSuccess(token, key, context, it)
                    }, {
                        onUploadError(key, token, context, it)
                    })

                // Clearing the caller's CompositeDisposable drops these callbacks, so neither a
                // status nor a deletion follows.
                disposable.add(disposeBuilder)
            } catch (e: FileNotFoundException) {
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.ERROREVENT.tag,
                    e.toString(),
                    token,
                    e
                )
            }
        } else {
            gallazaInternalLoggingHandlerUseCase.logEvent(
                GallazaLoggingTypeEnum.ERROREVENT.tag,
                "zipFileNotExisting",
                token,
                Throwable("zipFileNotExisting")
            )
        }
    }

    /**
     * This method, copyFile, writeBytes and deleteFile all hand their work straight to
     * backgroundUploadingDataSource.
     */
    override fun loadFiles(key: String): List<ByteArray> {
        return backgroundUploadingDataSource.readPages(key)
    }

    private fun onUploadSuccess(token: String, key: String, context: Context, response: ResponseBody?) {
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - storage/store/videozip-v2",
            token,
        )
        // The status is stored per key, so each uploaded item has its own outcome.
        storeIdentificationSessionData.setErrorStatus(key, Status.SUCCESS)
        deleteZipFile(context, key)
    }

    private fun onUploadError(key: String, token: String, context: Context, error: Throwable) {
        storeIdentificationSessionData.setErrorStatus(key, Status.ERROR)
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.ERROREVENT.tag,
            error.toString(),
            token,
            error
        )
        // The cached zip is deleted on failure too, so a later attempt needs a fresh file.
        deleteZipFile(context, key)
    }

    override fun copyFile(key: String, photos: File) {
        backgroundUploadingDataSource.save(key, photos)
    }

    override fun writeBytes(photo: ByteArray, step: String) {
        backgroundUploadingDataSource.write(photo, step)
    }

    override fun deleteFile(step: String) {
        backgroundUploadingDataSource.delete(step)
    }

    private fun deleteZipFile(context: Context, key: String) {
        // The target is cacheDir/key.zip, and a missing file is skipped without error.
        val file = File(context.cacheDir, key + ".zip")
        if (file.exists()) {
            file.delete()
        }
    }
}
