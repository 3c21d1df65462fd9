/*
 * Wraps a treatment plan, a period, or both as one list row, and derives dates and profile
 * matching from whichever is set.
 */
package ch.privirix.threesixty.app.models.treatments

import android.content.Context

import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan

import java.io.Serializable

import org.joda.time.DateTime

class TreatmentRow : Serializable {
    var id: Long = 0
    var name: String? = null
    var treatmentPlan: TreatmentPlan? = null
    var treatmentPeriod: TreatmentPeriod? = null
    var isPast: Boolean = false
    var showBadge: Boolean = false

    /**
     * Prefers the period's end, then the plan's end, then the plan's update time. It is null if
     * none is set.
     */
    fun toDate(): DateTime? =
        treatmentPeriod?.to
            ?: treatmentPlan?.to
            ?: treatmentPlan?.updated

    fun date(context: Context): String? =
        treatmentPlan?.lastRowDate(context) ?: treatmentPeriod?.date(context)

    fun isTreatmentForProfile(profileId: Long): Boolean {
        val forPlan = treatmentPlan?.profile?.id == profileId
        // Matches if the plan or the period belongs to the profile. A null link or profile never
        // matches.
        return forPlan || treatmentPeriod?.profile?.id() == profileId
    }
}
