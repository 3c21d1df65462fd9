/*
 * Serializable profile summary that derives a display name, and from it initials via
 * Profile.initials.
 */
package ch.privirix.threesixty.app.models.profiles

import java.io.Serializable

class ProfileInfo(
        var id: Long? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var insuranceCompany: String? = null,
        var color: String? = null
) : Serializable {
    fun initials(): String {
        return Profile.initials(name())
    }

    fun name(): String{
        // Null names become empty; trimming removes the space left between them.
        return "${firstName ?: ""} ${lastName ?: ""}".trim { it <= ' ' }
    }
}
