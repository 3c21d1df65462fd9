/*
 * Holds appearance settings that Moshi maps from the JSON keys named in each annotation, and that
 * can be parcelled between Android components.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * When built directly in Kotlin without arguments, there is no immediate redirect and the
 * watermark is shown.
 */
@Parcelize
class Personalisation(
    /**
     * Optional field.
     */
    @field:Json(name = "immediateRedirect") val immediateRedirect: Boolean = false,

    @field:Json(name = "showGallazaWaterMark") var showGallazaWaterMark: Boolean = true,

    @field:Json(name = "supportEmail") var supportEmail: String? = "support@sdk.example",
) : Parcelable
