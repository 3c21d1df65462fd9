/*
 * Holds two boolean flags and makes them Parcelable by writing each flag as an int, 1 or 0, and
 * reading them back in the same order: first flag, then second.
 */
package app.gallaza.state

import android.os.Parcel
import android.os.Parcelable

class ToggleState(
    val firstFlag: Boolean = false,
    var secondFlag: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (firstFlag) 1 else 0)
        out.writeInt(if (secondFlag) 1 else 0)
    }

    class ToggleStateCreator : Parcelable.Creator<ToggleState> {
        override fun createFromParcel(parcel: Parcel): ToggleState {
            // Kotlin evaluates arguments left to right, so the first readInt fills firstFlag. Any
            // non-zero int is read as true.
            return ToggleState(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ToggleState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleState> = ToggleStateCreator()
    }
}
