/*
 * Fills a home-screen card for one reminder booking: the call type icon and title, the date and
 * time, the doctor's photo and name, an optional profile badge and a missed-call marker.
 * initialize() binds the ViewContainer fields first, because every later step reads them. It also
 * records the booking id, which appointmentId() returns afterwards. The caller's listener handles
 * clicks on the whole card.
 */
package ch.privirix.threesixty.app.views.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import ch.privirix.threesixty.app.R
import ch.privirix.threesixty.app.app.Privirix
import ch.privirix.threesixty.app.models.reminders.ReminderBooking
import ch.privirix.threesixty.app.models.reminders.ReminderProfile
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge
import ch.privirix.threesixty.app.widgets.CustomImageView

import com.calvetro.androidutils.uibinder.UiBinder
import com.calvetro.androidutils.uibinder.annotations.BindView

class HomeAppointmentCardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle)
{
	private val ui = ViewContainer()

	class ViewContainer
	{
		@BindView(R.id.text_appointment_type)
		lateinit var textType: TextView

		@BindView(R.id.icon_appointment_type)
		lateinit var iconType: ImageView

		@BindView(R.id.text_appointment_time)
		lateinit var textTime: TextView

		@BindView(R.id.text_appointment_name)
		lateinit var textName: TextView

		@BindView(R.id.image_appointment)
		lateinit var image: CustomImageView

        @BindView(R.id.initials)
        lateinit var initials: ViewColorProfileBadge

        @BindView(R.id.container_missing_call)
        lateinit var missingCall: View
	}

	/**
	 * Stays 0 until initialize() copies the booking id into it.
	 */
	private var appointmentId: Long = 0

	fun initialize(
        appointment: ReminderBooking,
        profile: ReminderProfile,
        haveMissingCall: Boolean,
        listener: OnClickListener
	)
	{
		UiBinder().bind(this, ui)
		this.appointmentId = appointment.bookingId

		// The comparison with true sends both false and null to the phone branch.
		if (appointment.videoRequested == true)
		{
			this.ui.iconType.setImageResource(R.drawable.icon_video_camera)
			this.ui.textType.setText(R.string.home_reminder_appointment_title_video)
		}
		else
		{
			this.ui.iconType.setImageResource(R.drawable.icon_phone)
			this.ui.textType.setText(R.string.home_reminder_appointment_title_phone)
		}

		// Shows the formatted date, a bullet, then the formatted time, all in one line.
		ui.textTime.text = "${appointment.formatDate(context)} • ${appointment.formatTime()}"

        if (appointment.privirixDoctor != null) {
            // A photo URL that is null or empty falls back to the bundled doctor bubble, the same
            // image used when there is no doctor.
            if (appointment.privirixDoctor?.photoUrl().isNullOrEmpty().not()) {
                ui.image.loadRound(appointment.privirixDoctor?.photoUrl())
            }
            else {
                ui.image.setImageResource(R.drawable.ic_bubble_doctor)
            }

            val name = appointment.privirixDoctor?.fullName()
            val firstName = appointment.privirixDoctor?.firstName()
            val lastName = appointment.privirixDoctor?.lastName()

            // The name falls back in this order: a non-empty fullName(); else the first and last
            // name joined by a space, when both are non-empty; else the generic doctor string. For
            // example, with no full name, a first name set and an empty last name, the card shows
            // the generic string.
            if (name.isNullOrEmpty().not()) {
                ui.textName.text = name
            }
            else if (firstName.isNullOrEmpty().not()) {
                if (lastName.isNullOrEmpty().not()) {
                    ui.textName.text = "$firstName $lastName"
                }
                else {
                    ui.textName.setText(R.string.createAppointment_doctor_privirix)
                }
            }
            else {
                ui.textName.setText(R.string.createAppointment_doctor_privirix)
            }
        }
        else {
            ui.image.setImageResource(R.drawable.ic_bubble_doctor)
            ui.textName.setText(R.string.createAppointment_doctor_privirix)
        }

        // The initials badge in the profile's colour appears only when more than one profile
        // exists; with one profile or none it is hidden.
        if (Privirix.profilesManager.getProfiles().size() > 1) {
            ui.initials.init(profile.initials(), profile.hexColorCode)
        }
        else {
            ui.initials.visibility = View.GONE
        }
        ui.missingCall.visibility = if (haveMissingCall) View.VISIBLE else View.GONE

		// The listener is attached to the whole card rather than to its child views.
		setOnClickListener(listener)
	}

	fun appointmentId(): Long
	{
		return this.appointmentId
	}
}
