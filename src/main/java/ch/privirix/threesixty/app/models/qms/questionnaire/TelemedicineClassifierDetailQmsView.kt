/*
 * Holds the output of a telemedicine classifier and moves it across Android Parcels. writeToParcel
 * writes the three strings, then, for each enum, a 0/1 presence flag followed by the constant's
 * name when present. Creator.createFromParcel reads the same sequence in the same order, so any
 * change to the order or flags must be made on both sides. The static CREATOR exposes the Creator.
 */
package ch.privirix.threesixty.app.models.qms.questionnaire

import android.os.Parcel
import android.os.Parcelable

data class TelemedicineClassifierDetailQmsView(
    var modelVersion: String?,

    var classifierResponseId: String?,

    var aiReasoning: String?,

    var aiRecommendation: TypeAiRecommendationQmsEnum?,

    var mediaRequested: MediaRequestedEnum?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(modelVersion)
        out.writeString(classifierResponseId)
        out.writeString(aiReasoning)
        // A null enum is written as flag 0 with no name, and the reader checks the flag before
        // reading a string, so the two stay in step.
        if (aiRecommendation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(aiRecommendation!!.name)
        }
        if (mediaRequested == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(mediaRequested!!.name)
        }
    }

    class Creator : Parcelable.Creator<TelemedicineClassifierDetailQmsView> {
        override fun createFromParcel(parcel: Parcel): TelemedicineClassifierDetailQmsView {
            // Each argument reads from the parcel in write order. valueOf throws if a stored name
            // is not a constant of the current enum.
            return TelemedicineClassifierDetailQmsView(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TypeAiRecommendationQmsEnum.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else MediaRequestedEnum.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TelemedicineClassifierDetailQmsView?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelemedicineClassifierDetailQmsView> =
            TelemedicineClassifierDetailQmsView.Creator()
    }
}
