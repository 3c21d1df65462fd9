/*
 * Maps each chat topic to three Android resource ids: a badge label, a badge color and a home
 * reminder title. Every constant passes all three explicitly, so the zero defaults never apply to
 * the four constants shown.
 */
package ch.privirix.threesixty.app.models.chat

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ch.privirix.threesixty.app.R

/**
 * Every constant passes an R.string id as badgeTitle, so it resolves as a string just like
 * reminderTitle.
 */
enum class Type(
        val badgeTitle: Int = 0,
        @ColorRes val badgeColor: Int = 0,
        @StringRes val reminderTitle: Int = 0
) {
    ADMINISTRATIVE(
            badgeTitle = R.string.messaging_booking_topic_administrative,
            badgeColor = R.color.chat_topic_admin,
            reminderTitle = R.string.home_reminder_appointment_chat_admin_title
    ),
    MEDICAL(
            badgeTitle = R.string.messaging_booking_topic_medical,
            badgeColor = R.color.chat_topic_medical,
            reminderTitle = R.string.home_reminder_appointment_chat_medical_title
    ),
    PRESCRIPTION_REQUEST(
            badgeTitle = R.string.messaging_booking_topic_prescription,
            badgeColor = R.color.chat_topic_prescription,
            reminderTitle = R.string.home_reminder_appointment_chat_prescription_title
    ),
    DERMATOLOGY_CHECK(
            badgeTitle = R.string.messaging_booking_topic_dermatology,
            badgeColor = R.color.chat_topic_dermatology,
            reminderTitle = R.string.home_reminder_appointment_chat_dermatology_title
    )
}
