package com.gallaza.gallazaSdk.core.presentation.view

import cropping.CroppingPhotosViewModel
import app.capture.pipeline.CroppingAreaBitmapCropper
import app.capture.pipeline.CroppingAreaState

/**
 * This is passed to ViewModelFactory and invoked only when the provider has no stored
 * CroppingPhotosViewModel. Each invocation gets a fresh CroppingAreaState and cropper. The `!!`
 * throws NullPointerException if the session settings are not loaded at that moment.
 */
internal class ScanViewModelInitializer(private val activity: GallazaActivity) : () -> CroppingPhotosViewModel {
    override fun invoke(): CroppingPhotosViewModel {
        return CroppingPhotosViewModel(
            kotlinCoroutinesDispatchers = activity.mainViewModel.diProvider.dispatchers,
            croppingPhotosCroppingAreaStore = CroppingAreaState(),
            gallazaMainViewModel = activity.mainViewModel,
            identificationUserDetailsService = activity.mainViewModel.diProvider.sessionConfig!!,
            cameraDataStateStore = activity.mainViewModel.diProvider.screenStateStore,
            rxJavaUtils = activity.mainViewModel.diProvider.schedulerProvider,
            croppingPhotosUseCase = CroppingAreaBitmapCropper()

        )
    }
}
