/*
 * Draws a single time-slot chip with three looks: disabled, selected and unselected. initialize
 * fixes whether the chip is clickable and applies the disabled styling. selectedStatus later
 * switches between selected and unselected, but only for enabled chips.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ItemBookingSlotTimeBinding

class ViewBookingSlotTime @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = ItemBookingSlotTimeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept from initialize so that selectedStatus leaves a disabled chip's grey look untouched.
     */
    private var enabled = true

    fun initialize(text: String?, enabled: Boolean, onClick: () -> Unit) {
        this.enabled = enabled
        binding.slotName.text = text
        // Only enabled slots get a click handler here; a disabled slot gets its grey border and
        // text instead.
        if (enabled) {
            setOnClickListener { onClick() }
        } else {
            binding.slotBorder.setBackgroundResource(R.drawable.prescription_button_disabled)
            binding.slotName.setTextColor(context.getColor(R.color.stroke))
        }
    }

    fun selectedStatus(selected: Boolean) {
        // For example, selectedStatus(true) on an enabled chip gives the selected border and
        // primary-colour text, while on a disabled chip it does nothing.
        if (enabled) {
            if (selected) {
                binding.slotBorder.setBackgroundResource(R.drawable.prescription_button_selected)
                binding.slotName.setTextColor(context.getColor(R.color.color_primary))
            } else {
                binding.slotBorder.setBackgroundResource(R.drawable.prescription_button_group)
                binding.slotName.setTextColor(context.getColor(R.color.darkgrey))
            }
        }
    }

}
