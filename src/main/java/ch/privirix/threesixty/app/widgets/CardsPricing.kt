/*
 * Builds a pricing card in a ConstraintLayout that inflates its binding into itself at
 * construction. Callers then pick a cost state: tarmed-billed, free with covered-by details, not
 * covered, or covered by a given insurance. Each method changes only the views it names, so the
 * visible result depends on the order of calls. For example, initialize(false, …) followed by
 * showInsurance fills the covered-by text with the insurer. showInsuranceTelemedicine handles both
 * a present and a missing insurance in one call.
 */
package ch.privirix.threesixty.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ViewCardsPricingBinding
import ch.privirix.threesixty.app.models.configtool.Insurance
import ch.privirix.threesixty.app.models.services.PrivirixService
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.replaceTextInSquareBracket
import ch.privirix.threesixty.app.utils.extension.visible

class CardsPricing @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attached to this layout at inflation (the third argument is true), so the bound views are
     * children of this view from construction onward.
     */
    val binding: ViewCardsPricingBinding = ViewCardsPricingBinding.inflate(LayoutInflater.from(context), this, true)

    fun initialize(tarmed: Boolean?, service: PrivirixService) {
        binding.apply {
            // Both null and false take the free path below. Only an explicit true selects the
            // tarmed price text, which differs for DERMATOLOGY_CHECK.
            if(tarmed == true){
                tvPrice.text = context.getString(
                    if(service == PrivirixService.DERMATOLOGY_CHECK)
                        R.string.dermaCheck_info_cost_tarmed
                    else
                        R.string.prescription_async_review_cost_tarmed
                )
                tvCoveredByDetails.gone()
                // Returning here leaves tvCostPreview as it was, while the free path hides it.
                return
            }
            tvPrice.text = context.getString(R.string.dermaCheck_info_cost_free)
            tvCostPreview.gone()
            tvCoveredByDetails.visible()
        }
    }

    /**
     * Hides the cost preview and price but leaves tvCoveredByDetails and the logo as they were.
     */
    fun initializeNotCovered() {
        binding.apply {
            tvTitle.text = context.getString(R.string.medicalMatters_costs_title_notCovered)
            tvDescription.text = context.getString(R.string.medicalMatters_costs_message_notCovered)
            tvCostPreview.gone()
            tvPrice.gone()
        }
    }

    /**
     * Sets the insurance information in the view.
     *
     * @param insurance The insurance details to be displayed.
     *     If `null`, the view is left unchanged.
     * @param title The title to be displayed for the insurance.
     * @return `Unit` if the insurance was shown, `null` otherwise.
     */
    fun showInsurance(insurance: Insurance?, title: String = ""): Unit? {
        // run returns the result of let, which is Unit when insurance is non-null and null when it
        // is null; this gives the nullable return type.
        return binding.run {
            insurance?.let {
                if(title.isNotEmpty())
                    tvTitle.text = title
                val insuranceCoverText = context.getString(R.string.medicalMatters_costs_message_covered)
                // With no logo URL, the insurer's name (or an empty string if the name is null)
                // goes to replaceTextInSquareBracket. With a logo, an empty string is passed
                // instead and the logo is shown and loaded.
                if(insurance.logoUrl.isNullOrEmpty()){
                    tvDescription.text = insuranceCoverText.replaceTextInSquareBracket(insurance.name ?: "")
                }
                else{
                    tvDescription.text = insuranceCoverText.replaceTextInSquareBracket("")
                    ivLogo.visible()
                    ivLogo.load(insurance.logoUrl)
                }
            }
        }
    }
    fun showInsuranceTelemedicine(insurance: Insurance?, title: String = ""){
        binding.apply {
            insurance?.let {
                tvCoveredByDetails.visible()
                tvPrice.visible()
                binding.tvPrice.text = context.getString(R.string.dermaCheck_info_cost_free)
                if(title.isNotEmpty())
                    tvTitle.text = title
                val insuranceCoverText = context.getString(R.string.medicalMatters_costs_message_covered)
                if(insurance.logoUrl.isNullOrEmpty()){
                    tvDescription.text = insuranceCoverText.replaceTextInSquareBracket(insurance.name ?: "")
                }
                else{
                    tvDescription.text = insuranceCoverText.replaceTextInSquareBracket("")
                    ivLogo.visible()
                    ivLogo.load(insurance.logoUrl)
                }
            } ?: run{
                tvCostPreview.gone()
                binding.tvPrice.text = context.getString(R.string.dermaCheck_info_cost_tarmed)
                tvCoveredByDetails.gone()
                tvPrice.gone()
                tvDescription.text = context.getString(R.string.medicalMatters_costs_message_notCovered)
            }
        }
    }
}
