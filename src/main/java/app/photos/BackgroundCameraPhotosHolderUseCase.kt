/*
 * Contract for writing, zipping, uploading and deleting photos, with the step string as the key in
 * every call.
 */
package app.photos

import io.reactivex.disposables.CompositeDisposable

interface BackgroundCameraPhotosHolderUseCase {
    fun writeBytes(photo: ByteArray, step: String)
    fun zipStepPhotos(step: String)
    fun saveMedia(libraryLifecycleDisposable: CompositeDisposable, token: String, key: String)
    fun deleteFile(step: String)
}
