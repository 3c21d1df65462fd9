/*
 * Processes a step only when the session is recording identification. It first zips the step's
 * photos on the IO dispatcher. When that work returns, it asks the holder to save the step's media
 * with the session auth token. The recording flag is read separately for each phase, so each phase
 * depends on its own check.
 */
package app.photos

import app.flow.GallazaSessionConfig
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundPhotosStepProcessorImpl(
    val identificationUserDetailsService: GallazaSessionConfig,
    private val backgroundCameraPhotosHolderUseCase: BackgroundCameraPhotosHolderUseCase,
    private val libraryLifecycleDisposable: CompositeDisposable
) : BackgroundPhotosStepProcessor {

    private fun zipStepIfRecording(step: String): Boolean {
        if (identificationUserDetailsService.isRecordIdentification()) {
            backgroundCameraPhotosHolderUseCase.zipStepPhotos(step)
        }
        return true
    }

    override suspend fun processStep(step: String) {
        // withContext suspends until zipping returns, so the save call is only made after the zip
        // step has run.
        withContext(Dispatchers.IO) { zipStepIfRecording(step) }

        // This runs on the caller's context, not on the IO dispatcher.
        saveStepMedia(step)
    }

    private fun saveStepMedia(step: String) {
        if (identificationUserDetailsService.isRecordIdentification()) {
            backgroundCameraPhotosHolderUseCase.saveMedia(
                libraryLifecycleDisposable,
                identificationUserDetailsService.gallazaSettings.authToken,
                step
            )
        }
    }
}
