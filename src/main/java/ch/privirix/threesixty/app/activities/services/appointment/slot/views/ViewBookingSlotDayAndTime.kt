/*
 * Builds a three-level slot picker. Day buttons come first, then buttons for parts of the chosen
 * day, then hour buttons for the chosen part. Each level is cleared and rebuilt whenever the level
 * above it changes. The first enabled entry at each level is selected automatically, so one
 * setupDaySlotList call runs down to a selected hour and a callBack.updateSelectSlot call. The
 * highlight is kept on one button per level by clearing every sibling before marking the tapped
 * button. initView must run before setupDaySlotList.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.databinding.ItemBookingSlotDayAndTimeBinding
import ch.privirix.threesixty.app.events.SendLocationEvent
import ch.privirix.threesixty.app.formatters.DateFormat
import ch.privirix.threesixty.app.helpers.LocaleHelper
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot
import ch.privirix.threesixty.app.models.appointments.enums.DayTimeType
import ch.privirix.threesixty.app.utils.extension.gone
import ch.privirix.threesixty.app.utils.extension.visible
import ch.privirix.threesixty.app.utils.extension.visibleOrGone
import org.joda.time.DateTime

class ViewBookingSlotDayAndTime @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ItemBookingSlotDayAndTimeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Gets the chosen slot on every hour selection, including the automatic one.
     */
    private var callBack: AppointmentSlotDateTimeCallBack? = null
    private var areTermsChecked: Boolean? = null

    fun initView(areTermsChecked: Boolean, callBack: AppointmentSlotDateTimeCallBack) {
        this.callBack = callBack
        this.areTermsChecked = areTermsChecked
    }

    fun setupDaySlotList(slots: List<AppointmentSlot>) {
        // Until initView has set both fields, this returns without clearing or drawing anything.
        if (callBack == null || areTermsChecked == null) return
        binding.slotDayList.removeAllViews()
        var firstITime: ViewBookingSlotTime? = null
        val slotsToSelect = arrayListOf<AppointmentSlot>()
        // Example: i = 0, 1 and 2 give today, tomorrow and the day after, labelled with the date
        // and month. A day with no matching slots is shown disabled.
        for (i in 0..2) {
            val date = DateTime.now().plusDays(i)
            val slotsToAdd = arrayListOf<AppointmentSlot>()
            slots.forEach {
                if (it.isDate(date.toLocalDate()))
                    slotsToAdd.add(it)
            }
            val isEnabled = slotsToAdd.isNotEmpty()
            val dateName = when (i) {
                0 -> {
                    context.getString(R.string.createAppointment_day_today)
                }
                1 -> {
                    context.getString(R.string.createAppointment_day_tomorrow)
                }
                else -> {
                    DateFormat.dateMonth(date, LocaleHelper.locale())
                }
            }
            val viewItemTime = ViewBookingSlotTime(context)
            viewItemTime.initialize(dateName, isEnabled) {
                onDaySlotSelected(viewItemTime, slotsToAdd)
            }
            binding.slotDayList.addView(viewItemTime)
            // Only the first day that has slots provides the slots and the button to select. With
            // slots only for tomorrow, tomorrow is picked.
            if (isEnabled && slotsToSelect.isEmpty()) {
                slotsToSelect.addAll(slotsToAdd)
            }
            if (isEnabled && firstITime == null) {
                firstITime = viewItemTime
            }
        }
        // The lower lists and the warning are hidden first. They appear again only if a day with
        // slots is selected below.
        binding.slotTimeList.gone()
        binding.slotHourList.gone()
        binding.warning.gone()
        firstITime?.let {
            onDaySlotSelected(it, slotsToSelect)
        }
    }

    private fun setupTimeSlotList(slots: List<AppointmentSlot>?) {
        binding.slotTimeList.visible()
        binding.slotTimeList.removeAllViews()
        var firstITime: ViewBookingSlotTime? = null
        val slotsToSelect = arrayListOf<AppointmentSlot>()
        // Adds one button per DayTimeType value, in the enum's declared order. A button is enabled
        // only if the day has slots in that part of the day.
        for (timeName in DayTimeType.values()) {
            val slotsToAdd = slots?.filter { it.isDayTime(timeName) }
            val viewTime = ViewBookingSlotTime(context)
            val isEnabled = slotsToAdd.isNullOrEmpty().not()
            viewTime.initialize(
                text = timeName.text(viewTime.context),
                enabled = isEnabled
            ) {
                onTimeSlotSelected(viewTime, slotsToAdd)
            }
            binding.slotTimeList.addView(viewTime)
            // The first part of the day that has slots is the one selected automatically.
            if (slotsToAdd!!.isNotEmpty() && firstITime == null) {
                slotsToSelect.addAll(slotsToAdd)
                firstITime = viewTime
            }
        }
        // Hidden until a part of the day with slots is selected below, which rebuilds the hour
        // list.
        binding.slotHourList.gone()
        binding.warning.gone()
        firstITime?.let {
            onTimeSlotSelected(it, slotsToSelect)
        }
    }

    private fun setupHourSlotList(slots: List<AppointmentSlot>) {
        binding.slotHourList.visible()
        binding.slotHourList.removeAllViews()
        var firstITime: ViewBookingSlotTime? = null
        var firstSlotTime: AppointmentSlot? = null
        slots.forEach { slot ->
            slot?.let {
                val viewTime = ViewBookingSlotTime(context)
                viewTime.initialize(slot.getHourSlot(), true) {
                    onHourSlotSelected(viewTime, slot)
                }
                // Only the slot at list index 0 is selected automatically.
                if (slots.indexOf(slot) == 0) {
                    firstSlotTime = slot
                    firstITime = viewTime
                }
                binding.slotHourList.addView(viewTime)
            }
        }
        firstITime?.let {
            onHourSlotSelected(it, firstSlotTime)
        }
        // This runs after the automatic pick above. The warning it may show is hidden again, and
        // stays hidden until the user taps an hour or setVisibleWarning is called.
        binding.warning.gone()
    }

    private fun onDaySlotSelected(
        viewSlot: ViewBookingSlotTime,
        slots: List<AppointmentSlot>
    ) {
        binding.slotDayList.children.forEach {
            if (it is ViewBookingSlotTime) {
                it.selectedStatus(false)
            }
        }
        viewSlot.selectedStatus(true)
        setupTimeSlotList(slots)
    }

    private fun onTimeSlotSelected(
        viewSlot: ViewBookingSlotTime,
        slots: List<AppointmentSlot>?
    ) {
        binding.slotTimeList.children.forEach {
            if (it is ViewBookingSlotTime) {
                it.selectedStatus(false)
            }
        }
        // With null or empty slots, every highlight is cleared and the hour list stays as it was.
        if (slots != null && slots.isNotEmpty()) {
            viewSlot.selectedStatus(true)
            // The scroll to this button's x position happens inside the posted block.
            SendLocationEvent.post {
                viewSlot.measure(0, 0)
                val x = (viewSlot.x - 12).toInt()
                binding.slotTimeScroll.smoothScrollTo(x, 0)
            }
            setupHourSlotList(slots)
        }
    }

    private fun onHourSlotSelected(
        viewSlot: ViewBookingSlotTime,
        slot: AppointmentSlot?
    ) {
        // The callback runs before the highlight is updated, and is skipped for a null slot.
        if (slot != null) {
            callBack?.updateSelectSlot(slot)
        }
        binding.slotHourList.children.forEach {
            if (it is ViewBookingSlotTime) {
                it.selectedStatus(false)
            }
        }
        viewSlot.selectedStatus(true)
        // The warning is shown only when flexible booking is not available.
        if (Privirix.appConfiguration.isFlexibleBookingAvailable().not())
            binding.warning.visible()

        val startDate = slot?.date()
        // Example: a 10:00 slot with a 30-minute slot duration puts 10:00 and 10:30 into the
        // warning text.
        val endDate = slot?.date()?.plusMinutes(Privirix.appConfiguration.appointmentSlotDuration())

        val startHour = DateFormat.hoursMinutes(startDate, LocaleHelper.locale())
        val endHour = DateFormat.hoursMinutes(endDate, LocaleHelper.locale())

        binding.warning.text =
            context.getString(R.string.prescription_request_slot_description, startHour, endHour)

        // x is read before posting, and the block scrolls slotHourScroll to it later.
        val x = (viewSlot.x - 12).toInt()
        SendLocationEvent.post {
            binding.slotHourScroll.smoothScrollTo(x, 0)
        }
    }

    /**
     * Lets the host show or hide the warning after the automatic selection has hidden it.
     */
    fun setVisibleWarning(visible: Boolean) {
        binding.warning.visibleOrGone(visible)
    }
}
