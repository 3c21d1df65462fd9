/*
 * Carries an error's message and identifier. Moshi can read them from JSON, and the Parcelable
 * methods let the object travel between Android components. writeToParcel and the Parcel
 * constructor must handle the two strings in the same order.
 */
package com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class GallazaErrorResponse() : Parcelable {
    @Json(name = "message")
    var message: String? = null

    @Json(name = "identifier")
    var identifier: String? = null


    /**
     * Reads message first, then identifier, the order writeToParcel writes them; swapping either
     * side swaps the fields.
     */
    constructor(`in`: Parcel) : this() {
        message = `in`.readString()
        identifier = `in`.readString()
    }

    override fun toString(): String {
        // Null fields print as the text null, for example GallazaErrorResponse{message='x',
        // identifier='null'}.
        return "GallazaErrorResponse{" +
                "message='" + message + '\'' +
                ", identifier='" + identifier + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(identifier)
    }

    class GallazaErrorResponseCreator : Parcelable.Creator<GallazaErrorResponse> {
        override fun createFromParcel(`in`: Parcel): GallazaErrorResponse {
            return GallazaErrorResponse(`in`)
        }

        override fun newArray(size: Int): Array<GallazaErrorResponse?> {
            return arrayOfNulls<GallazaErrorResponse>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field.
         */
        @JvmField
        val CREATOR = GallazaErrorResponseCreator()
    }
}
