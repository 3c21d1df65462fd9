/*
 * Parcelable holder of a reauthentication token and redirect flag; isFaceReauthentication is true
 * only for a non-empty token.
 */
package com.gallaza.gallazaSdk.facereauthentication.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceReauthenticationInitialization(
    val reauthenticationToken: String,
    val withImmediateRedirect: Boolean = false,
) : Parcelable {

    fun isFaceReauthentication(): Boolean {
        return reauthenticationToken.isNotEmpty()
    }
}
