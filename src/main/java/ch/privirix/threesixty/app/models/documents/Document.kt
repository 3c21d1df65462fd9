/*
 * Describes one document, tied to an optional profile, with a type from a fixed set and a mutable
 * badge flag.
 */
package ch.privirix.threesixty.app.models.documents

import ch.privirix.threesixty.app.models.profiles.Profile
import org.joda.time.DateTime

class Document (val id: String? = null, val fileName: String? = null, val creationDate: DateTime? = null, val profile: Profile? = null, val type: Type? = null, var badgeDisplayed: Boolean = false) {

    enum class Type {
        SICK_LEAVE,
        SICK_LEAVE_EMPLOYER,
        SICK_LEAVE_INSURANCE,
        PRESCRIPTION,
        REFERRAL,
        TREATMENT_PLAN,
        PHYSIOTHERAPY,
        NUTRITIONAL_CONSULTING,
        THERAPY_PRESCRIPTION,
        ATTESTATION_CHILD_SICK,
        PSYCHOTHERAPY,
        PRESCRIPTION_CH
    }

    /**
     * Returns an empty string when there is no profile or the profile yields no initials.
     */
    fun initials(): String = profile?.initials() ?: ""

}
