/*
 * Carries a booking reminder. The planned time is stored as text and parsed again on every call
 * through plannedTime(). That parser feeds all three display methods: a relative or short date, a
 * start-end time range sized by the configured slot length, and a combined date and time string.
 */
package ch.privirix.threesixty.app.models.reminders

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.HtmlTag
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.models.chat.Agent
import java.io.Serializable
import org.joda.time.DateTime

class ReminderBooking(var bookingId: Long = 0,
                      var phoneNumber: String? = null,
                      var status: Appointment.Status? = null,
                      var videoRequested: Boolean? = null,
                      var initialTime: String? = null,
                      var plannedTime: String? = null,
                      var hasFeedback: Boolean? = null,
                      var privirixDoctor: Agent? = null) : Serializable {

    /**
     * Parses the stored text with Joda's DateTime.parse. Nothing is cached, so each caller parses
     * anew.
     */
    fun plannedTime(): DateTime {
        return DateTime.parse(plannedTime)
    }

    fun formatDate(context: Context): String {
        // Today is checked before tomorrow, and any other day falls back to the short day-month
        // format in the app locale. For example, a plan for tomorrow returns the tomorrow string.
        val formattedDate = if (DateUtils.isToday(plannedTime().millis)) {
            context.getString(R.string.createAppointment_day_today)

        } else if (DateFormat.isTomorrow(plannedTime())) {
            context.getString(R.string.createAppointment_day_tomorrow)

        } else {
            DateFormat.dayMonthDateShort(plannedTime(), LocaleHelper.locale())

        }

        return formattedDate
    }

    fun formatTime(): String {
        val startTime = DateFormat.hoursMinutes(plannedTime(), LocaleHelper.locale())
        // The end time is the start plus the configured slot duration in minutes. With a 15-minute
        // slot, a 09:00 start ends at 09:15, and the two are joined as start-end.
        val endTime = DateFormat.hoursMinutes(plannedTime().plusMinutes(Privirix.appConfiguration.appointmentSlotDuration()), LocaleHelper.locale())

        return String.format("%s-%s", startTime, endTime)
    }

    /**
     * Get date and hour of the appointment
     * @return date and time
     */
    fun getFormattedDate(): String {
        val formattedDate = Appointment.formatDate(this.plannedTime())
        // Only the time part goes through HtmlTag with bold and a grey colour. The date part is
        // used as returned.
        val formattedTime = HtmlTag().bold().color("#444444").text(Appointment.formatTime(this.plannedTime()))
        var datetime = ""
        // The result stays empty unless both parts are non-empty, so a caller never gets a lone
        // separator.
        if (!TextUtils.isEmpty(formattedDate) && !TextUtils.isEmpty(formattedTime)) {
            datetime = String.format("%s, %s", formattedDate, formattedTime)
        }
        return datetime
    }
}
