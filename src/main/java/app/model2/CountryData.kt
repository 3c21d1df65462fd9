/*
 * Holds a country's name, two ISO codes and numeric code, and passes it between Android components
 * as a Parcelable.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class CountryData(
    val name: String,
    val countryISO: String,
    private val countryISO3: String,
    val numericCode: Int
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order name, ISO, ISO3, numeric code, and createFromParcel reads
     * them back in that same order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(countryISO)
        out.writeString(countryISO3)
        out.writeInt(
            numericCode
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryData> = CountryDataCreator()
    }


    class CountryDataCreator : Parcelable.Creator<CountryData> {
        /**
         * Each !! makes a null string in the parcel throw instead of producing a country with
         * missing text.
         */
        override fun createFromParcel(parcel: Parcel): CountryData {

            return CountryData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CountryData?> {
            return arrayOfNulls(size)
        }
    }
}
