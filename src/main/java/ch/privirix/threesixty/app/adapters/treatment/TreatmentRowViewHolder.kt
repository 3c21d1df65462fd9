/*
 * Fills one treatment card from a TreatmentRow. setupCard first writes the row's own name, date
 * and badge. If the row has a treatment period, setupPeriodCard then overwrites the subject, date
 * and badge with the period's values and shows the period section. Without a period, that section
 * is hidden and the current-plan icon is shown. The period values must be written after the row
 * values so that they replace them.
 */
package ch.privirix.threesixty.app.adapters.treatment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewTreatmentRowBinding
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.treatments.TreatmentRow

class TreatmentRowViewHolder(
    private val binding: ViewTreatmentRowBinding,
    private val listener: TreatmentRowListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: TreatmentRow) {
        setupCard(data)
    }

    private fun setupCard(row: TreatmentRow) {
        binding.treatmentSubject.text = row.name
        binding.treatmentDate.text = row.date(itemView.context)
        binding.treatmentStatusBadge.visibility = if (row.showBadge) View.VISIBLE else View.GONE

        itemView.setOnClickListener { listener.onSelectRow(row) }

        val icon = binding.treatmentIcon
        val periodSection = binding.periodSection
        when (row.treatmentPeriod) {
            null -> {
                icon.setImageResource(R.drawable.ic_treatment_plan_current)
                periodSection.visibility = View.GONE
            }

            else -> {
                periodSection.visibility = View.VISIBLE
                setupPeriodCard(row, row.treatmentPeriod!!)
                icon.setImageResource(R.drawable.ic_treatment_care_provider)
            }
        }
    }

    private fun setupPeriodCard(row: TreatmentRow, treatmentPeriod: TreatmentPeriod) {
        binding.treatmentSubject.text = treatmentPeriod.title()
        // The plan title is hidden when the period has no treatment plan, but its text is still
        // set from planName().
        binding.periodPlanTitle.visibility =
            if (treatmentPeriod.hasTreatmentPlan()) View.VISIBLE else View.GONE
        binding.periodPlanTitle.text = treatmentPeriod.planName()
        // The text comes from speciality(), while the visibility below tests the speciality field.
        // The title is therefore hidden only when the doctor or that field is null.
        binding.periodDoctorTitle.text = treatmentPeriod.doctor?.speciality() ?: ""
        binding.periodDoctorTitle.visibility =
            when (treatmentPeriod.doctor?.speciality) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        binding.treatmentDate.text = treatmentPeriod.date(itemView.context)
        binding.treatmentStatusBadge.visibility = if (row.showBadge) View.VISIBLE else View.GONE
        itemView.setOnClickListener { listener.onSelectRow(row) }
    }

}
