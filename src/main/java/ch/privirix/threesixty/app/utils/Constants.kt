/*
 * Holds compile-time constants shared across the app: profile age and count limits, attendance and
 * notification keys, home list row limits, progress values for flow screens and a text-link
 * pattern.
 */
package ch.privirix.threesixty.app.utils

object Constants {
    const val INITIAL_YEAR_ADULT_BIRTHDAY_DISPLAY = 30
    const val INITIAL_YEAR_CHILD_BIRTHDAY_DISPLAY = 10
    const val MAX_AGE_CHILD_PROFILE = 18
    const val LANGUAGE_CODE = 1001
    const val NOT_NEEDED = "NOT_NEEDED"
    const val WILL_ATTEND = "WILL_ATTEND"
    const val ATTENDED = "ATTENDED"
    const val TREATMENT_NOTIF_PLAN = "plan"
    const val TREATMENT_NOTIF_REFERRAL = "referral"
    const val MAX_HOME_CHAT_ROW = 2
    const val MAX_HOME_APPOINTMENT_ROW = 2
    /**
     * A regex for text set between asterisks; .* is greedy, so in "*a* and *b*" a find matches the
     * whole span from the first to the last asterisk rather than just "*a*".
     */
    const val TEXT_LINK_DEFAULT_PATTERN = "\\*.*\\*"
    const val PROGRESS_VALUE_QUESTIONNAIRES = 10
    const val PROGRESS_VALUE_SERVICE_SELECT_PROFILE = 10
    const val PROGRESS_VALUE_SERVICE_SELECT_CATEGORY = 20
    const val PROGRESS_VALUE_SERVICE_EULA_DERMA = 20
    const val PROGRESS_VALUE_SERVICE_EULA_PRESCRIPTION = 50
    const val PROGRESS_VALUE_SERVICE_EULA_PRESCRIPTION_FINISH = 70
    const val PROGRESS_VALUE_QUESTIONNAIRES_PHARMACY_SELECTION = 82
    const val PROGRESS_VALUE_SERVICE_SUMMARY = 87
    const val PROGRESS_VALUE_CH_ADD_INSURANCE_DETAILS = 40
    const val PROGRESS_VALUE_INSURANCE_TYPE_ADULT = 25
    const val PROGRESS_VALUE_INSURANCE_TYPE_CHILD = 40
    const val PROGRESS_VALUE_DE_ADD_PERSONAL_DETAILS = 30
    const val PROGRESS_VALUE_DE_VERIFICATION_INTRODUCTION = 60
    const val STATUTORY_INSURANCE_ID = "self-pay"
    const val MAX_CHILD_PROFILES = 20
    const val MAX_SECOND_FOR_DEBOUNCER_DATA_LOAD = 10
}
