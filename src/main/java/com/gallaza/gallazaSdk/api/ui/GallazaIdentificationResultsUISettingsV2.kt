/*
 * Holds three display flags for identification results. It is Parcelable by writing each Boolean
 * as an int, 1 for true and 0 for false, in constructor order. createFromParcel reads them back in
 * that order and treats any nonzero int as true. Both spinner redirects default to off, and the
 * additional uploading information defaults to shown.
 */
package com.gallaza.gallazaSdk.api.ui

import android.os.Parcel
import android.os.Parcelable

class GallazaIdentificationResultsUISettingsV2(
    var isShowSuccessSpinnerImmediateRedirect: Boolean = false,
    var isShowErrorSpinnerImmediateRedirect: Boolean = false,
    var isAdditionalUploadingInformationVisible: Boolean = true,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowSuccessSpinnerImmediateRedirect) 1 else 0)
        parcel.writeInt(if (isShowErrorSpinnerImmediateRedirect) 1 else 0)
        parcel.writeInt(if (isAdditionalUploadingInformationVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GallazaIdentificationResultsUISettingsV2> = object : Parcelable.Creator<GallazaIdentificationResultsUISettingsV2> {
            override fun createFromParcel(parcel: Parcel): GallazaIdentificationResultsUISettingsV2 {
                // Reads are positional: success spinner, then error spinner, then additional
                // uploading information. For example, the ints 0, 1, 1 give false, true, true.
                return GallazaIdentificationResultsUISettingsV2(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GallazaIdentificationResultsUISettingsV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
