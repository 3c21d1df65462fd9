/*
 * Wraps an IdentificationResultsUIViewModel in one of three states: uploads in progress, uploads
 * finished or reset. Consumers match on the subclass to choose what to show.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

import identification.results.ui.IdentificationResultsUIViewModel

sealed class IdentificationResultsUIViewModelState<out T> {

    data class InProgress<out T>(val data: IdentificationResultsUIViewModel) : IdentificationResultsUIViewModelState<T>()

    data class UploadsFinished<out T>(val data: IdentificationResultsUIViewModel) : IdentificationResultsUIViewModelState<T>()

    data class Reset<out T>(val data: IdentificationResultsUIViewModel) : IdentificationResultsUIViewModelState<T>()
}
