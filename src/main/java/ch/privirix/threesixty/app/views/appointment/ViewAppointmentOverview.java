/*
 * Fills one list row for a profile from either an appointment or a case, and sends a click on the
 * row to the observer. Both initialize overloads bind the views themselves and share the same row
 * layout. The appointment form adds a doctor, date and time, and status markers. The case form
 * always shows the placeholder doctor and only a start date.
 */
package ch.privirix.threesixty.app.views.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.cases.Case;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.views.more.CaseHistoryView;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.uibinder.UiBinder;
import com.calvetro.androidutils.uibinder.annotations.BindView;

public class ViewAppointmentOverview extends LinearLayout
{
    private final ViewContainer ui = new ViewContainer();

    public ViewAppointmentOverview(Context context)
    {
        super(context);
    }

    public ViewAppointmentOverview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewAppointmentOverview(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void initialize(Profile profile, Appointment appointment, CaseHistoryView.CaseHistoryViewObserver observer, boolean showSeparator)
    {
        new UiBinder().bind(this, ui);

        ui.userProfile.init(profile.initials(), profile.hexColorCode());

        // The placeholder is used when there is no doctor or the doctor has an empty name; in the
        // second case setDoctor has already run and setEmptyDoctor then overwrites the avatar.
        if (appointment.hasDoctor())
        {
            ui.doctorProfileView.setDoctor(appointment.getDoctor());
            if (!TextUtils.isEmpty(appointment.getDoctor().getFullName()))
            {
                ui.doctorName.setText(appointment.getDoctor().getFullName());
            }
            else
                setEmptyDoctor();
        }
        else
            setEmptyDoctor();

        String date = appointment.date();
        String time = appointment.time();

        // Both parts are needed: date "a" and time "b" give "a, b", and if either is empty the
        // time view is left blank.
        String formattedDate;
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time))
            formattedDate = String.format("%s, %s", date, time);
        else
            formattedDate = "";
        ui.time.setText(formattedDate);

        // These checks only switch markers on; any marker not switched on keeps the visibility it
        // has in the layout.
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
        if (appointment.getStatus().isCanceled())
        {
            // Half opacity applies to the whole row, not only the cancelled marker.
            setAlpha(0.5f);
            ui.statusCancelled.setVisibility(View.VISIBLE);
        }
        if (showSeparator)
        {
            ui.separator.setVisibility(VISIBLE);
        }
        setOnClickListener(view -> observer.onAppointmentSelected(appointment));
    }

    /**
     * Case variant: no status markers and no doctor lookup, and the time view shows the case's
     * start date alone.
     */
    public void initialize(Profile profile, Case caseItem, CaseHistoryView.CaseHistoryViewObserver observer, boolean showSeparator)
    {
        new UiBinder().bind(this, ui);

        ui.userProfile.init(profile.initials(), profile.hexColorCode());
        setEmptyDoctor();

        String time = caseItem.dateOnlyStart();
        ui.time.setText(time);

        if (showSeparator)
            ui.separator.setVisibility(VISIBLE);

        setOnClickListener(view -> observer.onCaseSelected(caseItem));
    }

    /**
     * Shared fallback: a placeholder name from resources plus the doctor view's empty state.
     */
    private void setEmptyDoctor()
    {
        ui.doctorName.setText(R.string.createAppointment_doctor_privirix);
        ui.doctorProfileView.setEmptyDoctor();
    }


    public static class ViewContainer
    {
        @BindView(R.id.appointment_profile)
        public DoctorProfileView doctorProfileView;

        @BindView(R.id.mini_profile)
        public ViewColorProfileBadge userProfile;

        @BindView(R.id.appointment_time)
        public TextView time;

        @BindView(R.id.appointment_doctor_name)
        public TextView doctorName;

        @BindView(R.id.status_video)
        public View statusVideo;

        @BindView(R.id.status_feedback)
        public View statusFeedback;

        @BindView(R.id.status_delayed)
        public View statusDelayed;

        @BindView(R.id.status_cancelled)
        public View statusCancelled;

        @BindView(R.id.appointment_separator)
        public View separator;
    }
}
