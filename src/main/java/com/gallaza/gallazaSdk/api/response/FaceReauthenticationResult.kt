/*
 * Carries a face reauthentication outcome between Android components by writing the status enum's
 * name into a Parcel. CREATOR rebuilds the object from that name with valueOf, so reads must
 * follow the writes made by writeToParcel.
 */
package com.gallaza.gallazaSdk.api.response

import android.os.Parcel
import android.os.Parcelable

class FaceReauthenticationResult(val faceReauthenticationStatus: FaceReauthenticationStatus) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(faceReauthenticationStatus.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<FaceReauthenticationResult> = object:Parcelable.Creator<FaceReauthenticationResult>{
            override fun createFromParcel(source: Parcel?): FaceReauthenticationResult {
                // The !! calls throw if the parcel or the string read from it is null, and valueOf
                // throws IllegalArgumentException if the name matches no constant.
                return FaceReauthenticationResult(FaceReauthenticationStatus.valueOf(source!!.readString()!!))
            }

            override fun newArray(size: Int): Array<FaceReauthenticationResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
