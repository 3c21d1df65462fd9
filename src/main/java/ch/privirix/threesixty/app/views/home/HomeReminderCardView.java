/*
 * Wires up one reminder card on the home screen, with its layout chosen by the caller. Each
 * initialize method handles one reminder kind (corona, appointment, chat, prescription, treatment
 * plan): it looks up views by id, fills them, and sets a card click that calls the matching
 * HomeView observer method. ViewContainer has no fields, so all lookups use findViewById, and the
 * layout passed in must contain every id the chosen method reads. The corona click uses a plain
 * lambda, while all other card clicks are wrapped in OnSingleClickListener.
 */
package ch.privirix.threesixty.app.views.home;

import android.widget.TextView;

import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.chat.Type;
import ch.privirix.threesixty.app.models.reminders.ReminderBooking;
import ch.privirix.threesixty.app.models.reminders.ReminderChat;
import ch.privirix.threesixty.app.models.reminders.ReminderPrescription;
import ch.privirix.threesixty.app.models.reminders.ReminderProfile;
import ch.privirix.threesixty.app.models.reminders.ReminderTreatmentPlan;
import ch.privirix.threesixty.app.utils.OnSingleClickListener;
import ch.privirix.threesixty.app.views.profile.ViewColorProfileBadge;
import ch.privirix.threesixty.app.widgets.CustomImageView;

import com.calvetro.androidutils.HtmlText;
import com.calvetro.androidutils.base.BaseView;

/**
 * The observer type is the home screen's observer, so card taps go straight to HomeView's
 * callbacks.
 */
public class HomeReminderCardView extends BaseView<HomeView.HomeViewObserver, HomeReminderCardView.ViewContainer>
{
    public HomeReminderCardView(int layoutResource, HomeView.HomeViewObserver observer)
    {
        super(layoutResource, observer, new ViewContainer());
    }

    public static class ViewContainer
    {
    }

    /**
     * Only the click is set here; the card's content comes entirely from the layout.
     */
    public void initializeCovid()
    {
        view().findViewById(R.id.card).setOnClickListener(v -> observer.onCoronaSection());
    }

    public void initializeAppointment(ReminderBooking booking, ReminderProfile profile)
    {
        view().findViewById(R.id.card)
                .setOnClickListener(new OnSingleClickListener(v -> observer.onAppointmentSelected(booking.getBookingId())));

        final TextView title = view().findViewById(R.id.reminder_title);
        final TextView subtitle = view().findViewById(R.id.reminder_subtitle);

        // The subtitle is fixed at two lines, whatever the length of the formatted date.
        subtitle.setLines(2);

        // DELAYED takes precedence over the video flag. Otherwise Boolean.TRUE.equals treats a
        // null video flag as false, so null or false gives the phone title and only TRUE gives the
        // video title.
        if (booking.getStatus() == Appointment.Status.DELAYED)
        {
            title.setText(R.string.home_reminder_appointment_delayed_title);
        }
        else
        {
            if (Boolean.TRUE.equals(booking.getVideoRequested()))
            {
                title.setText(R.string.home_reminder_appointment_title_video);
            }
            else
            {
                title.setText(R.string.home_reminder_appointment_title_phone);
            }
        }

        // The doctor's photo loads only when a doctor is present and photoUrl() is non-empty.
        // photoUrl() must not be null. Otherwise the image keeps its layout default.
        if (booking.getPrivirixDoctor() != null && !booking.getPrivirixDoctor().photoUrl().isEmpty())
        {
            final CustomImageView imageView = view().findViewById(R.id.appointment_card_image);
            imageView.loadRound(booking.getPrivirixDoctor().photoUrl());
        }

        // The formatted date is parsed as HTML, so markup inside it is rendered, not shown as
        // text.
        subtitle.setText(HtmlText.from(booking.getFormattedDate()));

        ViewColorProfileBadge profileBadge = view().findViewById(R.id.initials);
        profileBadge.init(profile.initials(), profile.getHexColorCode());
    }

    public void initializeChat(ReminderProfile profile, ReminderChat chat)
    {
        // The lambda reads the chat id and type when the card is tapped, not when it is set up.
        // The third argument is always false from this card.
        view().findViewById(R.id.card)
                .setOnClickListener(new OnSingleClickListener(v ->
                        observer.onOpenLatestActiveChat(
                                chat.getChatId(),
                                profile.getId(),
                                false,
                                chat.getType())));

        final TextView chatReminderTitle = view().findViewById(R.id.chat_reminder_title);

        // With a null type, neither the title nor the image is set, so both keep their layout
        // defaults.
        if (chat.getType() != null)
        {
            chatReminderTitle.setText(chat.getType().getReminderTitle());

            // Prescription requests and dermatology checks share the medication icon. All other
            // types keep the layout's image.
            if (chat.getType() == Type.PRESCRIPTION_REQUEST || chat.getType() == Type.DERMATOLOGY_CHECK)
            {
                final CustomImageView customImageView =
                        view().findViewById(R.id.reminder_card_image);

                customImageView.setImageResource(R.drawable.ic_medication_reminder);
            }
        }

        final TextView reminderSubject = view().findViewById(R.id.reminder_subject);
        reminderSubject.setText(chat.getTitle());

        final TextView reminderLastMessage = view().findViewById(R.id.reminder_lastMessage);
        reminderLastMessage.setText(chat.getLastMessage());

        ViewColorProfileBadge profileBadge = view().findViewById(R.id.initials);
        profileBadge.init(profile.initials(), profile.getHexColorCode());
    }

    public void initializePrescription(ReminderProfile profile, ReminderPrescription prescription)
    {
        view().findViewById(R.id.card)
                .setOnClickListener(
                        new OnSingleClickListener(v -> observer.onPrescriptionSelected(prescription)));

        final TextView status = view().findViewById(R.id.reminder_status);

        // getStatus() must not be null, since description() is called on it directly.
        status.setText(prescription.getStatus().description());

        ViewColorProfileBadge profileBadge = view().findViewById(R.id.initials);
        profileBadge.init(profile.initials(), profile.getHexColorCode());
    }

    public void initializeTreatmentPlan(ReminderProfile profile, ReminderTreatmentPlan treatmentPlan)
    {
        // The click sends both the profile id and the plan id. Apart from the initials badge, no
        // text on this card is set in code.
        view().findViewById(R.id.card)
                .setOnClickListener(
                        new OnSingleClickListener(v -> {
                            observer.onTreatmentPlanSelected(profile.getId(), treatmentPlan.getTreatmentPlanId());
                        })
                );

        ViewColorProfileBadge profileBadge = view().findViewById(R.id.initials);
        profileBadge.init(profile.initials(), profile.getHexColorCode());
    }
}
