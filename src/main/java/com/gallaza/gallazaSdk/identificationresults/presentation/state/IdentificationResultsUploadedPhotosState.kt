/*
 * Tags a payload of any type as loaded, failed or still loading. Each subclass carries its own
 * data, so a result can be shown even on error.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

sealed class IdentificationResultsUploadedPhotosState<out R> {

    public enum class IdentificationResultsStatus { LOADING, SUCCESS, ERROR }

    data class Success<out T>(val data: T) : IdentificationResultsUploadedPhotosState<T>()

    data class Error<out T>(val data: T) : IdentificationResultsUploadedPhotosState<T>()

    data class Loading<out T>(val data: T) : IdentificationResultsUploadedPhotosState<T>()
}
