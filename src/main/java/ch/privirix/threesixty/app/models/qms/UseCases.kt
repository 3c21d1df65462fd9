/*
 * Data class for a use case item with seven nullable strings plus nullable price, version and
 * favorite, made Parcelable by hand. writeToParcel writes the fields in declaration order and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Each nullable number or flag is preceded by an int marker, 0 for null and 1 for present.
 */
package ch.privirix.threesixty.app.models.qms

import android.os.Parcel
import android.os.Parcelable

data class UseCases(
        var id : String?,
        var name :String?,
        var image : String?,
        var description : String?,
        var currency : String?,
        var form : String?,
        var dosage : String?,
        var price : Double?,
        var version :  Long?,
        var favorite : Boolean?
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(description)
        parcel.writeString(currency)
        parcel.writeString(form)
        parcel.writeString(dosage)
        // A null price writes only marker 0; otherwise 1 then the double, so 9.5 writes 1, 9.5.
        price.let {
            if (it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }

        version.let {
            if (it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        favorite.let {
            if (it == null) {
                parcel.writeInt(0)
            }
            else {
                parcel.writeInt(1)
                // The Boolean travels as an int, so true writes 1, 1 and false writes 1, 0.
                if (it) {
                    parcel.writeInt(1)
                }
                else {
                    parcel.writeInt(0)
                }

            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UseCases> {
        override fun createFromParcel(parcel: Parcel): UseCases {
            // A marker of 0 yields null without reading further; otherwise the value follows, and
            // any flag int other than 0 means true.
            return UseCases(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 })
        }

        override fun newArray(size: Int): Array<UseCases?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name to
         * rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UseCases> = Creator()
    }
}
