/*
 * Custom row view that inflates the care-provider layout into itself and binds one care provider
 * together with a plan or a period. Call initialize before the other methods: it stores the
 * provider that isNew and checkVisibility read, and it wires the phone and add buttons to the
 * callback. checkVisibility measures the name view while the provider is new. It records the first
 * time the whole name was shown.
 */
package ch.privirix.threesixty.app.activities.treatment.details.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailCallBack
import ch.privirix.threesixty.app.databinding.ItemCareProviderRowBinding
import ch.privirix.threesixty.app.models.plans.CareProvider
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod
import ch.privirix.threesixty.app.models.plans.TreatmentPlan
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class NewViewCareProviderRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Latches to true once; after that, checkVisibility returns true without measuring again.
     */
    private var wasVisible = false
    private var careProvider: CareProvider? = null
    val binding: ItemCareProviderRowBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ItemCareProviderRowBinding.inflate(inflater, this, true)
    }

    fun isNew(): Boolean {
        return careProvider?.newCareProvider() == true
    }

    fun initialize(careProvider: CareProvider, treatmentPlan: TreatmentPlan? = null, treatmentPeriod: TreatmentPeriod? = null, observer: TreatmentDetailCallBack?) {
        this.careProvider = careProvider
        binding.careProvider = careProvider
        binding.treatmentPlan = treatmentPlan
        binding.treatmentPeriod = treatmentPeriod
        binding.careProviderPhone.setOnSafeClickListener { view: View ->
            observer?.onPhoneCall(careProvider)
        }
        // The plan takes precedence; the period is used only when no plan was given, and with
        // neither a tap does nothing.
        binding.btnAddCareProvider.setOnSafeClickListener { view: View ->
            treatmentPlan?.let { plan ->
                observer?.onAddCareProviderTreatmentPlan(careProvider, plan)
            } ?: treatmentPeriod?.let { period ->
                observer?.onAddCareProviderTreatmentPeriod(careProvider, period)
            }
        }
    }

    fun setCanAddDoctor(canAddDoctor: Boolean) {
        binding.canAddDoctor = canAddDoctor
    }

    fun checkVisibility(): Boolean {
        if (careProvider?.newCareProvider() == true && !wasVisible) {
            // getLocalVisibleRect replaces the hit rect with the part of the name visible in its
            // own coordinates and returns false when none is; for example, a 40 px tall name with
            // only 25 px showing fails the height check.
            val isFullyVisible = binding.careProviderName.run {
                val rect = Rect()
                getHitRect(rect)
                getLocalVisibleRect(rect) && getLocalVisibleRect(rect) &&
                        rect.height() >= height
            }
            if (!isFullyVisible) {
                return false
            }
            wasVisible = true
        }
        // Also true for rows whose provider is not new or was never set.
        return true
    }

}
