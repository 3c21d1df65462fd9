/*
 * Enumerates three insurance detail kinds and gives each a localized display label.
 */
package ch.privirix.threesixty.app.models.profiles

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix

enum class InsuranceDetailType {
    MEMBER, FAMILY_MEMBER, PENSIONER;

    /**
     * Labels are read from string resources through Privirix.context(), so toString, including
     * inside string templates, needs that context to exist.
     */
    override fun toString(): String {

        return when (this) {
            MEMBER -> Privirix.context().getString(R.string.createprofile_insuranceType_member)
            FAMILY_MEMBER -> Privirix.context().getString(R.string.createprofile_insuranceType_familyMember)
            PENSIONER -> Privirix.context().getString(R.string.createprofile_insuranceType_pensioner)
            else -> ""
        }
    }
}
