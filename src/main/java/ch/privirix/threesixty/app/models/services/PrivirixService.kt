/*
 * Lists the app's service tiles. Each entry carries a drawable id, a title string id, a subtitle
 * string id and a danger-style flag. The companion maps a free-form service type string back to an
 * entry.
 */
package ch.privirix.threesixty.app.models.services

import ch.privirix.threesixty.app.R

import com.calvetro.javautils.EnumValue

enum class PrivirixService(val imageResource: Int = 0, val titleResource: Int = 0, val subTitleResource: Int = 0, val dangerStyle: Boolean = false) {
    BOOK_TELECONSULTATION(R.drawable.ic_book_appointment, R.string.home_services_talk, R.string.home_services_talk_subtitle),
    MEDICAL_CHAT(R.drawable.image_chat, R.string.home_services_chat, R.string.home_services_chat_subtitle),
    REQUEST_PRESCRIPTION(R.drawable.image_medication, R.string.home_services_prescription, R.string.home_services_prescription_subtitle),
    /**
     * CALL_EMERGENCY is the only entry that sets dangerStyle to true.
     */
    CALL_EMERGENCY(R.drawable.ic_home_services_sos, R.string.dashboard_tile_emergencyCall, R.string.dashboard_tile_emergencyCall_subtitle, true),
    BOOK_SPECIALIST(R.drawable.image_aerztin_arzt_privirix_rgb_1, R.string.home_services_sickLeave, R.string.home_services_sickLeave_subtitle),
    DERMATOLOGY_CHECK(R.drawable.image_dermatology_concern, R.string.services_dermaCheck_card_title, R.string.services_dermaCheck_card_subtitle),
    CALL_KIDS_LINE(R.drawable.image_kids_line, R.string.home_services_kidsLine, R.string.home_services_kidsLine_subtitle),
    ADMINISTRATIVE_CHAT(R.drawable.home_services_notification, R.string.home_services_admin_action, R.string.home_services_admin_subtitle),
    /**
     * Reuses the same subtitle resource as BOOK_TELECONSULTATION.
     */
    BOOK_VIDEO_CONSULTATION(R.drawable.image_calendar, R.string.home_services_talk_de, R.string.home_services_talk_subtitle),
    /**
     * Uses -1 for all three resource ids rather than the default 0, and so marks entries that have
     * no real tile.
     */
    UNKNOWN(-1, -1, -1);

    companion object {
        @JvmStatic
        fun from(serviceType: String?): PrivirixService =
            EnumValue.from(PrivirixService::class.java, serviceType, UNKNOWN, EnumValue.Mode.UPPERCASE)
    }
}
