package com.gallaza.gallazaSdk.core.presentation.view

import app.errors.ErrorNavigationPolicy
import gallaza.results.viewmodel.IdentificationResultsViewModel

/**
 * This runs only when the provider has no stored IdentificationResultsViewModel. The services come
 * from mainViewModel's DI provider, and mainViewModel itself is the last argument.

 */
internal class CameraViewModelInitializer(private val activity: GallazaActivity) : () -> IdentificationResultsViewModel {
    override fun invoke(): IdentificationResultsViewModel {
        return IdentificationResultsViewModel(
            activity.mainViewModel.diProvider.sessionConfig,
            activity.mainViewModel.diProvider.uploadedPhotosStateProvider,
            activity.mainViewModel.diProvider.sessionStore,
            ErrorNavigationPolicy(),
            activity.mainViewModel.diProvider.identificationResultsController,
            activity.mainViewModel.diProvider.authResultStore,
            activity.mainViewModel.diProvider.uploadProgressController,
            activity.mainViewModel.diProvider.schedulerProvider,
            activity.mainViewModel.diProvider.uploadProgressController,
            activity.mainViewModel

        )
    }
}
