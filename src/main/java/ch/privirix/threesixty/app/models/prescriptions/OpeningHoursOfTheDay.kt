/*
 * Holds one opening interval as two preformatted strings and builds a one-line summary of a day's
 * hours, prefixed with today's weekday.
 */
package ch.privirix.threesixty.app.models.prescriptions

import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import com.calvetro.javautils.FormattedDateTime
import java.io.Serializable
import org.joda.time.DateTime

data class OpeningHoursOfTheDay(private val openingAt: String, private val closingAt: String) : Serializable {

    companion object {
        @JvmStatic
        fun openHours(openingHoursOfTheDays: List<OpeningHoursOfTheDay>?): String {
            val now = DateTime.now()
            // The weekday comes from the current time, formatted with pattern "E" in the app's
            // time zone and locale.
            val day = FormattedDateTime("E").date(now, DateFormat.timeZone(), LocaleHelper.locale(), "")

            return when {
                openingHoursOfTheDays.isNullOrEmpty() -> ""
                // Exactly two intervals give a split day, e.g. "Mon 08:00 - 12:00 / 14:00 -
                // 18:30"; one, or three or more, show only the first.
                openingHoursOfTheDays.size == 2 -> {
                    day + " " + openingHoursOfTheDays[0].openingAt + " - " +
                            openingHoursOfTheDays[0].closingAt + " / " +
                            openingHoursOfTheDays[1].openingAt + " - " +
                            openingHoursOfTheDays[1].closingAt
                }
                else -> day + " " + openingHoursOfTheDays[0].openingAt + " - " + openingHoursOfTheDays[0].closingAt
            }
        }
    }
}
