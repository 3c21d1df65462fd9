/*
 * Fills a home reminder card for one appointment. It shows the profile badge and the doctor, or an
 * empty doctor placeholder when there is none. It adds a video or phone instruction that embeds
 * the account phone, plus the date with a bold grey time. Markers appear for video, feedback and
 * moved appointments. A tap on the row reports the appointment id. The card is built without an
 * observer; the observer used for the click arrives through initialize.
 */
package ch.privirix.threesixty.app.views.home;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.helpers.HtmlTag;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.DoctorProfileView;

import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.base.BaseView;
import com.calvetro.androidutils.uibinder.annotations.BindView;

import org.joda.time.DateTime;

public class HomeReminderAppointmentCardView extends BaseView<Void, HomeReminderAppointmentCardView.ViewContainer>
{
    public HomeReminderAppointmentCardView()
    {
        super(R.layout.item_home_reminder_appointment_card, null, new ViewContainer());
    }

    public void initialize(Appointment appointment, HomeView.HomeViewObserver observer)
    {
        ui.colorProfileBadge.init(appointment.initials(), appointment.profileColor());
        // setDoctor runs before the no-doctor check, so for an appointment without a doctor the
        // empty placeholder set afterwards is what remains.
        ui.doctorProfileView.setDoctor(appointment.getDoctor());
        if (!appointment.hasDoctor())
        {
            setEmptyDoctor();
        }
        // Both texts take the account phone. That is empty when there is no account, no full
        // phone or no usable number, and is otherwise formatted for the "ch" region.
        String accountPhone = getAccountPhone(Privirix.account());
        // Without this, the string formatting below would insert the word "null" into the
        // instruction text.
        if (accountPhone == null)
        {
            accountPhone = "";
        }
        ui.instruction.setText(appointment.isVideoChannel() ?
                context().getString(R.string.createAppointment_confirmation_knowDoctor_video, accountPhone) :
                context().getString(R.string.createAppointment_confirmation_knowDoctor_phone, accountPhone)
        );

        // HtmlText.from turns the HTML markup from HtmlTag into styled spans, so the time appears
        // bold and coloured.
        String formattedDate = getFormattedDate(appointment.getPlannedTime());
        ui.time.setText(HtmlText.from(formattedDate), TextView.BufferType.SPANNABLE);

        // The three status markers are only ever switched to VISIBLE here, so their hidden default
        // comes from the layout.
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

        ui.appointmentRow.setOnClickListener(v -> observer.onAppointmentSelected(appointment.getId()));
    }

    /**
     * Joins the date, a comma and a space, and the time wrapped by HtmlTag in bold #444444 markup.
     * If either part is empty, the result is "", which leaves the time view blank.
     */
    private String getFormattedDate(DateTime date)
    {
        String dateAsString = Appointment.formatDate(date);
        String timeAsString = new HtmlTag().bold().color("#444444").text(Appointment.formatTime(date));

        return !TextUtils.isEmpty(dateAsString) && !TextUtils.isEmpty(timeAsString) ?
                String.format("%s, %s", dateAsString, timeAsString) :
                "";
    }

    /**
     * Formats the full phone using the Swiss "ch" region; without an account or a full phone it
     * returns null.
     */
    private String getAccountPhone(Account account)
    {
        return account != null && account.fullPhone() != null ?
                PhoneNumberUtils.formatNumber(account.fullPhone(), "ch") :
                null;
    }

    private void setEmptyDoctor()
    {
        ui.doctorProfileView.setEmptyDoctor();
    }

    public static class ViewContainer
    {
        @BindView(R.id.appointment_row) public View appointmentRow;
        @BindView(R.id.color_profile_badge) public ViewColorProfileBadge colorProfileBadge;
        @BindView(R.id.appointment_profile) public DoctorProfileView doctorProfileView;
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.instruction) public TextView instruction;
        @BindView(R.id.appointment_time) public TextView time;
        @BindView(R.id.status_video) public View statusVideo;
        @BindView(R.id.status_feedback) public View statusFeedback;
        @BindView(R.id.status_delayed) public View statusDelayed;
    }

}
