/*
 * Carries an error's identifier and message, both nullable and null by default. Moshi reads them
 * from the JSON keys of the same names, and Parcelize makes the object Parcelable.
 */
package com.gallaza.gallazaSdk.SdkResponseModels

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class GallazaErrorResponse(
    /**
     * Object identifier
     */
    @field:Json(name = "identifier")
    var identifier: String? = null,

    /**
     * Error description
     */
    @field:Json(name = "message")
    var message: String? = null,
    
) : Parcelable
