/*
 * Parcelable form of one identification result, made of an automatic, a manual and a suspected
 * status. The two enums are written as their names, and the suspected status writes itself.
 * Creator reads the three values back in that same order.
 */
package com.gallaza.gallazaSdk.identificationresults.data.models

import android.os.Parcel
import android.os.Parcelable
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus

data class InternalGallazaIdentificationResult(
    val autoIdentificationStatus: AutoIdentificationStatus,
    val manualIdentificationStatus: InternalManualIdentificationStatus,
    val suspectedIdentificationStatus: SuspectedIdentificationStatus
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // createFromParcel reads fields in exactly this order, so the two methods must change
            // together.
            writeString(autoIdentificationStatus.name)
            writeString(manualIdentificationStatus.name)
            suspectedIdentificationStatus.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<InternalGallazaIdentificationResult> {
        override fun createFromParcel(parcel: Parcel): InternalGallazaIdentificationResult {
            with(parcel) {
                // A null string fails at !!, and a name unknown to the enum makes valueOf throw,
                // so parcels written with other enum constants cannot be read.
                return InternalGallazaIdentificationResult(
                    AutoIdentificationStatus.valueOf(readString()!!),
                    InternalManualIdentificationStatus.valueOf(readString()!!),
                    SuspectedIdentificationStatus.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<InternalGallazaIdentificationResult?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
