/*
 * Data binding adapter that fills a care-provider row's add-doctor date line from the provider's
 * date and the plan's or period's end date, and colours it by that end date.
 */
@file:JvmName("NewViewCareProviderRowKt")

package ch.privirix.threesixty.app.activities.treatment.details.view

import android.widget.TextView

import androidx.databinding.BindingAdapter

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.utils.extension.getResourceColor
import ch.privirix.threesixty.app.utils.extension.visible

import org.joda.time.DateTime

/**
 * With requireAll, data binding uses this adapter only where a layout sets all three attributes,
 * though each value may still be null.
 */
@BindingAdapter(value = ["treatmentPlan", "treatmentPeriod", "careProvider"], requireAll = true)
fun TextView.referralTreatmentAddDoctorDate(treatmentPlan: TreatmentPlan?,
                                            treatmentPeriod: TreatmentPeriod?,
                                            careProvider: CareProvider?) {
    // When the provider, the end text or the end DateTime is missing, the view's text and
    // visibility are left as they were, not hidden.
    careProvider?.let { provider ->
        val to: DateTime? = treatmentPlan?.to ?: treatmentPeriod?.to
        (treatmentPlan?.to() ?: treatmentPeriod?.to().orEmpty())
                .takeIf { it.isNotEmpty() && to != null }?.let { toText ->
                    text = context.getString(R.string.treatmentPlans_details_addDoctor_date, provider.date(), toText)
                    // to is non-null here because takeIf required it; the critical colour is used
                    // when DateFormat.isLessThan7Days holds for it.
                    val colorId = if (DateFormat.isLessThan7Days(to!!)) R.color.color_critical else R.color.color_default_on_surface
                    setTextColor(context.getResourceColor(colorId))
                    visible()
                }
    }
}
