/*
 * Builds TreatmentRow values from a plan or a period. The JvmName fixes the Java class name these
 * extension functions compile into.
 */
@file:JvmName("TreatmentRowKt")

package ch.privirix.threesixty.app.models.treatments

import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan

fun TreatmentPlan.toRow(isPast: Boolean): TreatmentRow {
    val row = TreatmentRow()
    // A null id becomes 0.
    row.id = this.id ?: 0
    row.name = subject
    row.treatmentPlan = this
    row.isPast = isPast
    // Only plan rows compute showBadge. Period rows keep false.
    row.showBadge = hasNewRecommendationOrNewPlan()
    return row
}

fun TreatmentPeriod.toRow(isPast: Boolean, treatmentPlan: TreatmentPlan?): TreatmentRow {
    val row = TreatmentRow()
    row.id = this.id ?: 0
    row.name = this.title()
    // treatmentPlan may be null. The row then relies only on the period.
    row.treatmentPlan = treatmentPlan
    row.treatmentPeriod = this
    row.isPast = isPast
    return row
}
