/*
 * Doctor model that can be passed between Android components as a Parcelable or stored as a
 * Serializable. writeToParcel and CREATOR must keep the same field order, and the nullable id and
 * booleans are each preceded by an int flag where 0 means null. allDoctors and
 * preselectedByPrivirix build pseudo-doctors with negative sentinel ids, which isAllDoctors and
 * isPreselectedByPrivirix detect.
 */
package ch.privirix.threesixty.app.models.common

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Doctor(
    var id: Long? = null,
    var fullName: String? = null,
    var language: String? = null,
    var initials: String? = null,
    var photoUrl: String? = null,
    var isFavorite: Boolean? = false,
    var isAvailable: Boolean? = false,
    var speciality: String? = null,
) : Parcelable, Serializable {

    /**
     * A null id maps to 0, so an unset id cannot be told apart from a real id of 0.
     */
    fun id(): Long {
        return id ?: 0
    }

    fun isAllDoctors(): Boolean {
        return id == ALL_DOCTORS_ID
    }

    fun isPreselectedByPrivirix(): Boolean {
        return id == PRESELECTED_ID
    }

    fun preferredLanguage(context: Context): Language {
        return Language.from(context, language)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 alone for null, otherwise 1 followed by the long; CREATOR checks this flag
        // before reading.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        dest.writeString(fullName)
        dest.writeString(language)
        dest.writeString(initials)
        dest.writeString(photoUrl)
        if (isFavorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the presence flag the value is written as an int, so true writes 1, 1 and
            // false writes 1, 0.
            dest.writeInt(if (isFavorite!!) 1 else 0)
        }
        if (isAvailable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAvailable!!) 1 else 0)
        }
        dest.writeString(speciality)
    }

    companion object {
        /**
         * Negative sentinel ids that isAllDoctors and isPreselectedByPrivirix compare against.
         */
        private const val ALL_DOCTORS_ID = -1L
        private const val PRESELECTED_ID = -2L

        @JvmField
        val CREATOR: Parcelable.Creator<Doctor> = object : Parcelable.Creator<Doctor> {
            override fun createFromParcel(source: Parcel): Doctor {
                // Arguments are read in the exact order writeToParcel writes them; Kotlin
                // evaluates arguments left to right, so each flag is read before its value.
                return Doctor(
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readString(),
                )
            }

            override fun newArray(size: Int): Array<Doctor?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun allDoctors() = Doctor(ALL_DOCTORS_ID, "", "", "", null, true, true, "")

        @JvmStatic
        fun preselectedByPrivirix() = Doctor(PRESELECTED_ID, "", "", "", null, true, true, "")
    }
}
