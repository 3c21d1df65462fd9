package com.gallaza.gallazaSdk.core.presentation.view

import app.errors.ErrorNavigationPolicy
import gallaza.results.viewmodel.IdentificationResultsViewModel

/**
 * This runs only when the provider has no stored IdentificationResultsViewModel. Reading
 * activity.sessionResultBundler here builds it on demand. mainViewModel is passed both through its
 * repositories and as the last argument.
 */
internal class CameraViewModelInitializer(private val activity: GallazaActivity) : () -> IdentificationResultsViewModel {
    override fun invoke(): IdentificationResultsViewModel {
        return IdentificationResultsViewModel(
            activity.mainViewModel.resultsRepository,
            activity.mainViewModel.documentsRepository,
            activity.mainViewModel.identificationStatusRepository,
            ErrorNavigationPolicy(),
            activity.mainViewModel.analyticsRepository,
            activity.mainViewModel.additionalStepsRepository,
            activity.mainViewModel.flowSettings,
            activity.mainViewModel.diProvider.uploadUseCase,
            activity.sessionResultBundler,
            activity.mainViewModel
        )
    }
}
