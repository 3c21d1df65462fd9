/*
 * Three boolean flags that can be sent through a Parcel, with each flag written as the int 1 or 0.
 */
package app.identity.credentials

import android.os.Parcel
import android.os.Parcelable

class ToggleState(enabled: Boolean = false, visible: Boolean = false, locked: Boolean = false) : Parcelable {

    private var enabled: Boolean = false

    private var visible: Boolean = false

    private var locked: Boolean = false

    init {
        this.enabled = enabled
        this.visible = visible
        this.locked = locked
    }

    override fun describeContents(): Int = 0

    /**
     * The write order (enabled, visible, locked) must match the read order in createFromParcel,
     * because the Parcel holds three bare ints with no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (visible) 1 else 0)
        out.writeInt(if (locked) 1 else 0)
    }

    class ToggleStateCreator : Parcelable.Creator<ToggleState> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the three readInt calls map
         * back to enabled, visible and locked in that order; any nonzero int reads as true.
         */
        override fun createFromParcel(parcel: Parcel): ToggleState = ToggleState(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        override fun newArray(size: Int): Array<ToggleState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleState> = ToggleStateCreator()
    }
}
