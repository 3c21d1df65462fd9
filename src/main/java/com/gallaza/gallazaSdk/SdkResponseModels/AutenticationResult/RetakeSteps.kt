package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import android.os.Parcel
import android.os.Parcelable

/**
 * Sides that should be retaken.
 */
class RetakeSteps(
    /** Front photo should be retaken.  */
    var front: Boolean? = null,

    /** Back photo should be retaken.  */
    var back: Boolean? = null,

    /** Face photo should be retaken.  */
    var face: Boolean? = null,

    /** Miralia should be retaken.  */
    var miralia: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Each value is written as a presence flag followed by the value itself.
    override fun writeToParcel(out: Parcel, flags: Int) {

        // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        val front = this.front
        if (front != null) {
            out.writeInt(1)
            out.writeInt(if (front) 1 else 0)
        } else out.writeInt(0)

        val back = this.back
        if (back != null) {
            out.writeInt(1)
            out.writeInt(if (back) 1 else 0)
        } else out.writeInt(0)

        val face = this.face
        if (face != null) {
            out.writeInt(1)
            out.writeInt(if (face) 1 else 0)
        } else out.writeInt(0)

        val miralia = this.miralia
        if (miralia != null) {
            out.writeInt(1)
            out.writeInt(if (miralia) 1 else 0)
        } else out.writeInt(0)

    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RetakeSteps> {
            override fun createFromParcel(parcel: Parcel): RetakeSteps {
                val zero = 0
                // Reads must follow the write order front, back, face, miralia. A flag of 0 means
                // null and is not followed by a value, so reordering or skipping one read shifts
                // every later field.
                val front: Boolean? =
                        if (parcel.readInt() == zero) null else parcel.readInt() != zero
                val back: Boolean? =
                        if (parcel.readInt() == zero) null else parcel.readInt() != zero
                val face: Boolean? =
                        if (parcel.readInt() == zero) null else parcel.readInt() != zero
                val miralia: Boolean? =
                        if (parcel.readInt() == zero) null else parcel.readInt() != zero
                return RetakeSteps(front, back, face, miralia)
            }

            override fun newArray(size: Int): Array<RetakeSteps?> {
                return arrayOfNulls(size)
            }
        }
    }
}
