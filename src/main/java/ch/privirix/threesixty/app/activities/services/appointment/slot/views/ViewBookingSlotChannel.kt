/*
 * Shows a phone or video channel toggle that highlights one of the two buttons and reports taps to
 * the caller. Tapping a button does not move the highlight. The caller has to call selectedChannel
 * again with the new channel to change which button is highlighted.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.databinding.ItemBookingSlotChannelBinding
import ch.privirix.threesixty.app.models.appointments.Appointment
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.setOnSafeClickListener

class ViewBookingSlotChannel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ItemBookingSlotChannelBinding.inflate(LayoutInflater.from(context), this, true)

    fun selectedChannel(
        channel: Appointment.Channel,
        videoCallAvailable: Boolean,
        onClick: (Appointment.Channel) -> Unit
    ) {
        // When video calls are unavailable, the phone button is highlighted whatever channel is
        // passed, and the video button is hidden.
        if (videoCallAvailable) {
            if (channel == Appointment.Channel.VIDEO)
                selectChannelVideo()
            else
                selectChannelPhone()
        } else {
            selectChannelPhone()
            binding.buttonChannelVideo.gone()
        }

        // The listeners are set again on each call, so only the latest onClick is kept.
        binding.buttonChannelPhone.setOnSafeClickListener {
            onClick(Appointment.Channel.PHONE)
        }
        binding.buttonChannelVideo.setOnSafeClickListener {
            onClick(Appointment.Channel.VIDEO)
        }
    }

    private fun selectChannelPhone() {
        // Background resource 0 clears the drawable, so only one of the two buttons shows the
        // selected background.
        binding.buttonChannelVideo.setBackgroundResource(0)
        binding.buttonChannelPhone.setBackgroundResource(R.drawable.prescription_button_selected)
    }

    private fun selectChannelVideo() {
        binding.buttonChannelVideo.setBackgroundResource(R.drawable.prescription_button_selected)
        binding.buttonChannelPhone.setBackgroundResource(0)
    }
}
