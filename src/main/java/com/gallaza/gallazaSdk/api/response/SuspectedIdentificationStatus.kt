/*
 * Holds two suspected flags, both false by default, and parcels them as ints. writeToParcel maps
 * each Boolean to 1 or 0, auto first, and CREATOR reads them back in the same order, treating any
 * nonzero int as true.
 */
package com.gallaza.gallazaSdk.api.response

import android.os.Parcel
import android.os.Parcelable

data class SuspectedIdentificationStatus(
    val autoSuspected: Boolean = false,
    val manualSuspected: Boolean = false

): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        var intAutoSuspected = 0
        var intManualSuspected = 0
        if(autoSuspected){
            intAutoSuspected = 1
        }
        if(manualSuspected){
            intManualSuspected = 1
        }
        // Auto must be written before manual to match the reads in createFromParcel, including
        // when nested after the strings in GallazaIdentificationResult.
        dest.writeInt(intAutoSuspected)
        dest.writeInt(intManualSuspected)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<SuspectedIdentificationStatus> = object:Parcelable.Creator<SuspectedIdentificationStatus>{
            override fun createFromParcel(source: Parcel?): SuspectedIdentificationStatus {

                // For example, reading ints 0 then 5 yields autoSuspected false and
                // manualSuspected true.
                val autoSuspected = source!!.readInt() !=0
                val manualSuspected = source.readInt() !=0

                return SuspectedIdentificationStatus(autoSuspected, manualSuspected)
            }

            override fun newArray(size: Int): Array<SuspectedIdentificationStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

}
