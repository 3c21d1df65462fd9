/*
 * Serializable treatment-period model linking an optional plan, profile and care provider over a
 * from-to range. The raw type and category strings and the deputy flag from the constructor are
 * turned once, at construction, into enums and a boolean. Later reads therefore only see the
 * converted values. Text helpers fall back to empty strings when the profile or doctor is missing,
 * and they format dates in the current locale.
 */
package ch.privirix.threesixty.app.models.plans

import android.content.Context
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.profiles.ProfileName
import com.calvetro.javautils.EnumValue
import java.io.Serializable
import org.joda.time.DateTime

class TreatmentPeriod(var id: Long? = null, var plan: TreatmentPlanInfo? = null, var profile: ProfileName? = null, var doctor: CareProvider? = null, var from: DateTime? = null, var to: DateTime? = null, type: String? = null, category: String? = null, deputyAllowed: Boolean? = null): Serializable {
    /**
     * USER is passed as the fallback, and the type string is matched in uppercase mode.
     */
    var treatmentPeriodType: TreatmentPeriodType = EnumValue.from(TreatmentPeriodType::class.java, type, TreatmentPeriodType.USER, EnumValue.Mode.UPPERCASE)
    var treatmentPeriodCategory: TreatmentPeriodCategory = EnumValue.from(TreatmentPeriodCategory::class.java, category)
    /**
     * A null deputyAllowed becomes false.
     */
    var deputyAllowed = deputyAllowed == true

    fun hasTreatmentPlan(): Boolean {
        return plan != null;
    }

    fun initials(): String {
        return profile?.initials() ?: ""
    }

    fun doctorName(): String {
        return doctor?.fullName ?: ""
    }

    fun title(): String {
        return doctorName();
    }

    fun planName(): String? {
        return if (hasTreatmentPlan()) plan?.subject else null;
    }
    
    fun date(context: Context): String {
        return context.getString(R.string.treatmentPlans_periods_dateRange, to())
    }

    fun from(): String {
        return DateFormat.dateMonthYearSpace(from, LocaleHelper.locale())
    }

    fun to(): String {
        return DateFormat.dateMonthYearSpace(to, LocaleHelper.locale())
    }

    /**
     * True when date is null or lies in another month or year than the start date.
     */
    fun isDifferentMonth(date: DateTime?): Boolean {
        // If from is null, any non-null date counts as different, because its year is compared
        // against null.
        return date == null || date.year != from?.year || date.monthOfYear != from?.monthOfYear
    }

    fun isLate(): Boolean {
        // Lateness comes only from the two PostNotice categories, and the LATE type is not checked
        // here.
        return treatmentPeriodCategory == TreatmentPeriodCategory.AppointmentPostNotice || treatmentPeriodCategory == TreatmentPeriodCategory.EmergencyPostNotice

    }

    fun lastDate(context: Context): String {
        // Formats the start date, not the end date, together with the profile's full name.
        return context.getString(R.string.treatmentPlans_header_createdProfile, DateFormat.dateMonthYearSpace(from, LocaleHelper.locale()), profile?.fullName())
    }
}
