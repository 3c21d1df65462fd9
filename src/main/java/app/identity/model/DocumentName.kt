/*
 * Models a document name as either known, with a non-null name, or unknown, with a name that may
 * be null. Each subtype has value-style equality and is Parcelable through its own CREATOR, so a
 * parcel has to be read back with the CREATOR of the subtype that wrote it. The base class has no
 * CREATOR.
 */
package app.identity.model

import android.os.Parcel
import android.os.Parcelable

sealed class DocumentName : Parcelable {

    /**
     * Two instances are equal exactly when their name strings are equal.
     */
    class DocumentNameKnown(val name: String) : DocumentName() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DocumentNameKnown) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "DocumentNameKnown(name=$name)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentNameKnown> = KnownCreator()
        }

        class KnownCreator : Parcelable.Creator<DocumentNameKnown> {
            /**
             * readString returns null when a null was written; the !! then throws a
             * NullPointerException, so the parcel must hold a non-null string here.
             */
            override fun createFromParcel(parcel: Parcel): DocumentNameKnown = DocumentNameKnown(parcel.readString()!!)
            override fun newArray(size: Int): Array<DocumentNameKnown?> = arrayOfNulls(size)
        }
    }

    class DocumentNameUnknown(val name: String?) : DocumentName() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DocumentNameUnknown) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            // name.hashCode() on a nullable String gives 0 for null, so every unknown name without
            // text hashes alike, which agrees with equals treating two null names as equal.
            return name.hashCode()
        }

        override fun toString(): String {
            return "DocumentNameUnknown(name=$name)"
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentNameUnknown> = UnknownCreator()
        }

        class UnknownCreator : Parcelable.Creator<DocumentNameUnknown> {
            /**
             * No null check is needed here, because a written null is read back as a null name.
             */
            override fun createFromParcel(parcel: Parcel): DocumentNameUnknown = DocumentNameUnknown(parcel.readString())
            override fun newArray(size: Int): Array<DocumentNameUnknown?> = arrayOfNulls(size)
        }
    }
}
