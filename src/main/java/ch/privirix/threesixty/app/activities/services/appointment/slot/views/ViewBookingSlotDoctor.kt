/*
 * Renders one doctor choice for a booking slot. A given doctor shows with an avatar and full name;
 * a null doctor shows an empty avatar and an "any doctor" label. Taps report that same value back.
 * Selection styling is left to the layout through the binding's selected variable.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ItemBookingSlotDoctorBinding
import ch.privirix.threesixty.app.models.common.Doctor
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class ViewBookingSlotDoctor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ItemBookingSlotDoctorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null doctor is a valid choice, not an error, and the click callback then receives null
     * too.
     */
    fun initialize(doctor: Doctor?, onClick: (doctor: Doctor?) -> Unit) {
        with(binding) {
            if (doctor != null) {
                viewDoctorAvatar.setDoctor(doctor)
                tvDoctorName.text = doctor.fullName
            } else {
                viewDoctorAvatar.setEmptyDoctor()
                tvDoctorName.text = context.getString(R.string.prescription_request_slot_doctor_any)
            }
        }
        setOnSafeClickListener { onClick(doctor) }
    }

    fun select(selected: Boolean) {
        binding.selected = selected
    }
}
