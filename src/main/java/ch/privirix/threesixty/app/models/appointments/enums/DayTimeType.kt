/*
 * Splits the day into four hour bands, each tied to a string resource for its label. A time
 * belongs to a band when its hour lies in either of the band's two inclusive ranges.
 */
package ch.privirix.threesixty.app.models.appointments.enums

import android.content.Context
import ch.privirix.threesixty.app.R
import org.joda.time.LocalTime

enum class DayTimeType(private val code: Int, private val start1: Int,
                       private val end1: Int, private val start2: Int,
                       private val end2: Int) {
    NIGHT(R.string.prescription_request_slot_time_night, 0, 5, 0, 5),
    MORNING(R.string.prescription_request_slot_time_morning, 6, 11, 6, 11),
    AFTERNOON(R.string.prescription_request_slot_time_afternoon, 12, 17, 12, 17),
    EVENING(R.string.prescription_request_slot_time_evening, 18, 23, 18, 23);

    /**
     * Only hourOfDay is compared, inclusively, so 11:59 is MORNING and 12:00 is AFTERNOON; across
     * the bands, hours 0 through 23 are covered.
     */
    fun matches(localTime: LocalTime): Boolean = localTime.hourOfDay in start1..end1 || localTime.hourOfDay in start2..end2

    fun text(context: Context): String = context.getString(code)

}
