/*
 * Enumerates four home services, each pairing a drawable with a string resource for display; both
 * default to 0, though every listed entry supplies its own.
 */
package ch.privirix.threesixty.app.models.profiles

import ch.privirix.threesixty.app.R

enum class HomeService(val imageResource: Int = 0, val stringResource: Int = 0){
    REFERRAL(R.drawable.ic_action_referral, R.string.home_services_referral),
    PRESCRIPTION(R.drawable.ic_action_prescription, R.string.home_services_prescription),
    SICKLEAVE(R.drawable.ic_action_sick_leave, R.string.home_services_sickLeave),
    KIDSLINE(R.drawable.ic_action_kids_line, R.string.home_services_kidsLine)
}
