/*
 * Holds one appointment slot, an id plus a start time. It checks whether the slot falls on a given
 * calendar day or within a day-time band, and renders it as a start-to-end hour range.
 */
package ch.privirix.threesixty.app.models.appointments

import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.appointments.enums.DayTimeType
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.LocalDate

class AppointmentSlot(private val id: String, private val date: DateTime) : Serializable {

    fun id() = id

    fun date() = date

    fun isDate(localDate: LocalDate): Boolean {
        return date.toLocalDate() == localDate
    }

    fun isDayTime(dayTimeType: DayTimeType): Boolean {
        val time = date.toLocalTime()
        return dayTimeType.matches(time)
    }

    fun getHourSlot(): String {
        val slotDuration = Privirix.appConfiguration.appointmentSlotDuration()
        val firstPart = DateFormat.hoursMinutes(date(), LocaleHelper.locale())
        // The end time is the start plus the configured slot duration in minutes, so a 09:00 start
        // with a duration of 30 gives "09:00 - 09:30", subject to the locale's time format.
        val secondPart = DateFormat.hoursMinutes(date().plusMinutes(slotDuration), LocaleHelper.locale())
        return "%s - %s".format(firstPart, secondPart)
    }
}
