/*
 * Wraps one country string as a Parcelable for passing between Android components.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryCode(
    val country: String,
) : Parcelable
