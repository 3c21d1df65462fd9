/*
 * Bundles the automatic, manual and suspected identification outcomes into one Parcelable result.
 * writeToParcel writes the two enum names as strings, then the two suspected flags, and CREATOR
 * reads them back in that same order, so both sides must change together.
 */
package com.gallaza.gallazaSdk.api.response

import android.os.Parcel
import android.os.Parcelable

class GallazaIdentificationResult(
    val autoIdentificationStatus: AutoIdentificationStatus,
    val manualIdentificationStatus: ManualIdentificationStatus,
    val suspectedIdentificationStatus: SuspectedIdentificationStatus
) : Parcelable {

    override fun toString(): String {
        return "GallazaIdentificationResult{" +
                "autoIdentificationStatus=" + autoIdentificationStatus +
                ", manualIdentificationStatus=" + manualIdentificationStatus +
                ", suspectedIdentificationStatus=" + suspectedIdentificationStatus +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(autoIdentificationStatus.name)
        dest.writeString(manualIdentificationStatus.name)
        // Delegates to SuspectedIdentificationStatus, which appends two ints after the two
        // strings; its CREATOR consumes exactly those two ints back.
        suspectedIdentificationStatus.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<GallazaIdentificationResult> = object:Parcelable.Creator<GallazaIdentificationResult>{
            override fun createFromParcel(source: Parcel?): GallazaIdentificationResult {
                // Kotlin evaluates these arguments left to right, so the reads run in write order:
                // auto name, manual name, then the suspected flags. valueOf throws if either name
                // is unknown.
                return GallazaIdentificationResult(AutoIdentificationStatus.valueOf(source!!.readString()!!), ManualIdentificationStatus.valueOf(source.readString()!!), SuspectedIdentificationStatus.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<GallazaIdentificationResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
