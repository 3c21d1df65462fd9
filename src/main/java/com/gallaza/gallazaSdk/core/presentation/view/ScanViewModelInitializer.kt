package com.gallaza.gallazaSdk.core.presentation.view

import cropping.CroppingPhotosViewModel
import app.capture.pipeline.CroppingAreaBitmapCropper
import app.capture.pipeline.CroppingAreaState

/**
 * This is passed to ViewModelFactory and invoked only when the provider has no stored
 * CroppingPhotosViewModel. Each invocation gets a fresh CroppingAreaState and cropper. The `!!`
 * throws NullPointerException if no API key is stored at that moment.
 */
internal class ScanViewModelInitializer(private val activity: GallazaActivity) : () -> CroppingPhotosViewModel {
    override fun invoke(): CroppingPhotosViewModel {
        return CroppingPhotosViewModel(
            dispatchers = activity.mainViewModel.diProvider.dispatchers,
            croppingAreaStore = CroppingAreaState(),
            logFile = activity.mainViewModel,
            gallazaApiKeyProvider = activity.mainViewModel.diProvider.apiKeyStore.apiKey!!,
            schedulerProvider = activity.mainViewModel.diProvider.schedulerProvider,
            uploadUseCase = activity.mainViewModel.diProvider.uploadUseCase,
            croppingAreaBitmapCropper = CroppingAreaBitmapCropper()
        )
    }
}
