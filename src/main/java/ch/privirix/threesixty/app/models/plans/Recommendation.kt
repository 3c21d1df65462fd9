/*
 * Serializable record of a doctor's recommendation: the text for actions, medications, follow-up
 * and work incapacity, plus its creation time and an optional doctor. date() formats created with
 * day, month, year, hours and minutes in the current locale.
 */
package ch.privirix.threesixty.app.models.plans

import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.common.Doctor
import java.io.Serializable
import org.joda.time.DateTime

class Recommendation(var created: DateTime? = null, var actions: String? = null, var medications: String? = null, var followUp: String? = null, var workIncapacity: String? = null, var doctor: Doctor? = null): Serializable {
    fun date(): String {
        return DateFormat.dayMonthDateYearHoursMinutes(created, LocaleHelper.locale())
    }

    fun hasDoctor(): Boolean {
        return doctor != null
    }
}
