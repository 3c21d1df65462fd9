/*
 * Models whether a country was supplied: either a Parcelable value carrying the country string, or
 * one shared singleton when none was given.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class IssuingCountryInPartnerInfo : Parcelable {
    @Parcelize
    data class IssuingCountryProvided(val country: String) : IssuingCountryInPartnerInfo()

    @Parcelize
    object IssuingCountryNotProvided : IssuingCountryInPartnerInfo()
}
