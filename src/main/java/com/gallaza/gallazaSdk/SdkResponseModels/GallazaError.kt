package com.gallaza.gallazaSdk.SdkResponseModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An error shown to the user. When terminateWithoutWaitingResult is set the flow ends without
 * waiting for the identification result; delayMillis is the delay, in milliseconds, before the SDK
 * closes; 0 keeps the delay in force.
 */
@Parcelize
data class GallazaError(
    val gallazaErrorResponse: GallazaErrorResponse,
    val terminateWithoutWaitingResult: Boolean = true,
    val delayMillis: Int = 0

) : Parcelable
