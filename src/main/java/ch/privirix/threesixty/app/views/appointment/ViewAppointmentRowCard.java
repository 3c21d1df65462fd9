/*
 * Fills an appointment card either from booking data (AppointmentInfo) or from a stored
 * Appointment. Both forms show the profile badge, the doctor or a placeholder, a video or phone
 * instruction with the account's phone number, a date with the time in bold, and a video marker.
 * The Appointment form also shows favourite, feedback and moved markers and sends clicks on the
 * row to the home observer. The AppointmentInfo form only hides the divider. Each initialize binds
 * the views itself.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.helpers.HtmlTag;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.home.HomeView;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import org.joda.time.DateTime;

public class ViewAppointmentRowCard extends FrameLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewAppointmentRowCard(Context context)
    {
        super(context);
    }

    public ViewAppointmentRowCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewAppointmentRowCard(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void initialize(AppointmentInfo appointmentInfo, Profile userProfile)
    {
        new UiBinder().bind(this, ui);

        // Without an account the phone is empty, so the instruction shows no number.
        String phone = Privirix.account() != null ? Privirix.account().fullPhone() : "";

        // Initials are built from the profile name by the companion helper, not read from the
        // profile.
        ui.userProfile.init(Profile.Companion.initials(userProfile.name()), userProfile.hexColorCode());
        Doctor doctor = appointmentInfo.doctor();

        // A doctor preselected by Privirix is shown like no doctor at all, with the placeholder.
        if (doctor != null && !doctor.isPreselectedByPrivirix())
        {
            ui.doctorProfileView.setDoctor(doctor);
            ui.doctorName.setText(doctor.getFullName());
        }
        else
            setEmptyDoctor();

        // The channel chooses between the video and phone wording, and the phone number is put in
        // as the format argument.
        String instructionText = getContext().getString(appointmentInfo.isVideoChannel() ?
                R.string.createAppointment_confirmation_knowDoctor_video :
                R.string.createAppointment_confirmation_knowDoctor_phone, phone);
        ui.instruction.setText(instructionText);

        String timeAndDate = getFormattedDate(appointmentInfo.slotDate());

        // Passed as spannable text so the bold and colour markup from getFormattedDate show up.
        ui.time.setText(HtmlText.from(timeAndDate), TextView.BufferType.SPANNABLE);

        if (appointmentInfo.isVideoChannel())
        {
            ui.statusVideo.setVisibility(View.VISIBLE);
        }
        // Only this overload hides the divider; the Appointment overload keeps whatever the layout
        // sets.
        ui.divider.setVisibility(GONE);
    }

    public void initialize(Appointment appointment, HomeView.HomeViewObserver observer)
    {
        new UiBinder().bind(this, ui);

        ui.userProfile.init(appointment.initials(), appointment.profileColor());
        // setDoctor runs before the hasDoctor check, and this overload does not look at
        // isPreselectedByPrivirix; a missing or nameless doctor later swaps in the placeholder.
        ui.doctorProfileView.setDoctor(appointment.getDoctor());


        String phone = Privirix.account() != null ? Privirix.account().fullPhone() : "";

        if (appointment.hasDoctor())
        {
            if (!TextUtils.isEmpty(appointment.getDoctor().getFullName()))
            {
                // The favourite marker is reached only for a doctor with a non-empty name.
                if (appointment.getDoctor().isFavorite())
                    ui.isFavorite.setVisibility(VISIBLE);
                ui.doctorName.setText(appointment.getDoctor().getFullName());
            }
            else
                setEmptyDoctor();
        }
        else
            setEmptyDoctor();

        String instructionText = getContext().getString(appointment.isVideoChannel() ?
                R.string.createAppointment_confirmation_knowDoctor_video :
                R.string.createAppointment_confirmation_knowDoctor_phone, phone);
        ui.instruction.setText(instructionText);

        String timeAndDate = getFormattedDate(appointment.getPlannedTime());

        ui.time.setText(HtmlText.from(timeAndDate), TextView.BufferType.SPANNABLE);

        if (appointment.isVideoChannel())
        {
            ui.statusVideo.setVisibility(View.VISIBLE);
        }
        if (appointment.hasFeedback())
        {
            ui.statusFeedback.setVisibility(View.VISIBLE);
        }

        if (appointment.getStatus().isMoved())
        {
            ui.statusDelayed.setVisibility(View.VISIBLE);
        }
        // The listener sits on the inner row view, not the card, and passes only the appointment
        // id.
        ui.appointmentRow.setOnClickListener(view -> observer.onAppointmentSelected(appointment.getId()));
    }

    private String getFormattedDate(DateTime date)
    {
        String formattedDate = Appointment.formatDate(date);
        // Only the time is wrapped in bold with a fixed grey colour; the date stays plain text.
        String formattedTime = new HtmlTag().bold().color("#444444").text(Appointment.formatTime(date));

        // The result has the form "<date>, <bold time>"; if either part is empty it is "", which
        // leaves the time view blank.
        if (!TextUtils.isEmpty(formattedDate) && !TextUtils.isEmpty(formattedTime))
            return String.format("%s, %s", formattedDate, formattedTime);
        else
            return "";
    }


    private void setEmptyDoctor()
    {
        // Same fallback as in the overview row: a placeholder name plus the doctor view's empty
        // state.
        ui.doctorName.setText(R.string.createAppointment_doctor_privirix);
        ui.doctorProfileView.setEmptyDoctor();
    }

    public static class ViewContainer
    {
        @BindView(R.id.mini_profile)
        public ViewColorProfileBadge userProfile;

        @BindView(R.id.appointment_time)
        public TextView time;

        @BindView(R.id.appointment_doctor_name)
        public TextView doctorName;

        @BindView(R.id.appointment_profile)
        public DoctorProfileView doctorProfileView;

        @BindView(R.id.status_video)
        public View statusVideo;

        @BindView(R.id.status_feedback)
        public View statusFeedback;

        @BindView(R.id.status_delayed)
        public View statusDelayed;

        @BindView(R.id.instruction)
        public TextView instruction;

        @BindView(R.id.isFavorite)
        public View isFavorite;

        @BindView(R.id.appointment_row)
        public View appointmentRow;

        @BindView(R.id.divider)
        public View divider;
    }
}
