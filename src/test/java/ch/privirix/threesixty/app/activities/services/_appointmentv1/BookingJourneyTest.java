/*
 * Walks the older booking flow for a second profile under Robolectric: sign-up, a profile added
 * from the new-chat screen, and a symptom-assistant conversation in CreateAppointmentV1Activity
 * with a voice note. The timed booking meets a slot that the main profile took meanwhile through
 * the API, which forces the past-slot dialog and a retry. The booked appointment is then read back
 * from the API and changed, rescheduled to video and cancelled. After that come the history screen
 * and, by raising a clock-offset system property, the rating of the appointment taken meanwhile
 * with its doctor as a favourite. The steps depend on this order: history expects the
 * cancellation, and favourite() needs the AppointmentInfo that takeFirstFreeTime returned. Most
 * waits go through AppHost.idleUntil with a time limit, and one-element arrays carry values out of
 * the polling lambdas.
 */
package ch.privirix.threesixty.app.activities.services._appointmentv1;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.chat.ChatJourneyTest;
import ch.privirix.threesixty.app.activities.chat.StartNewChatActivity;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.profile.NewProfileActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileInvoiceCopiesActivity;
import ch.privirix.threesixty.app.activities.profile.RegistrationNewProfileActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.doctors.DoctorsApi;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentAttachmentsFragment;
import ch.privirix.threesixty.app.fragments.appointment.CreateAppointmentSlotsFragment;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.push.PushAndCallTest;
import ch.privirix.threesixty.app.views.aida.ViewCardSingleChoice;
import ch.privirix.threesixty.app.widgets.CustomEditText;
import ch.privirix.threesixty.app.widgets.CustomNumberPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A booking through the symptom assistant, from the chat of a profile whose chat is
 * limited, to its confirmation (a time taken meanwhile offered again); then the appointment's
 * detail, the history and the favourite doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingJourneyTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void bookThroughTheSymptomAssistantThenChangeCancelAndRate() {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        // The microphone permission is granted up front because recordAudio() runs both during the
        // booking and later on the appointment detail.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        StartNewChatActivity start = ChatJourneyTest.startNewChat(home);
        // Marco is added before the chat's profile choice so his name can be tapped there; he
        // becomes the second stored profile, which the get(1) call below relies on.
        addProfile(start, Journey.Insured.MARCO);
        // Marco's insurance gives him a limited chat: it offers the booking instead.
        Journey.tap(start, Journey.Insured.MARCO.name);
        Journey.tap(start, start.getString(R.string.messaging_booking_topic_medical));
        Journey.tap(start, start.getString(R.string.medicalMatters_appointment_button));
        CreateAppointmentV1Activity booking = Journey.next(start, CreateAppointmentV1Activity.class);

        Journey.tap(booking, Journey.Insured.MARCO.name);
        answer(booking, booking.getString(R.string.createAppointment_symptoms_selectionAIDA));
        answer(booking, booking.getString(R.string.button_no));
        Journey.tap(booking, booking.getString(R.string.appointmentDetail_addSymptom));
        SearchSymptomsActivity search = Journey.next(booking, SearchSymptomsActivity.class);
        AutoCompleteTextView query = search.findViewById(R.id.query);
        query.setText("Cough");
        // Waits until the autocomplete has at least one suggestion, then fires the item listener
        // directly for position 0 with no parent or view.
        AppHost.idleUntil(() -> query.getAdapter().getCount() > 0, 20_000);
        query.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The chosen symptom reaches the booking only once the search screen's result is handed
        // back.
        returnResult(booking, search);
        Journey.tap(booking, booking.getString(R.string.createAppointment_symptoms_entry_confirmSymptoms));
        // The assistant's follow-up question for the chosen symptom has to appear before its
        // answer is tapped.
        Journey.text(booking, "Are you short of breath?");
        answer(booking, booking.getString(R.string.button_no));
        answer(booking, booking.getString(R.string.aida_lastMessage_goToAttachments));

        // step() waits for a visible fragment of this type, because the booking swaps its steps as
        // fragments inside one screen.
        Fragment attachments = step(booking, CreateAppointmentAttachmentsFragment.class);
        Journey.tap(attachments.requireView().findViewById(R.id.add_media));
        // The media picker is a child dialog of the attachments step, so it is looked up in that
        // step's child fragment manager under its tag.
        recordAudio(booking, dialog(attachments.getChildFragmentManager(), "SignSigUpOptionsDialogFragment"));
        Journey.tap(attachments.requireView().findViewById(R.id.button_next));

        Fragment slots = step(booking, CreateAppointmentSlotsFragment.class);
        View times = slots.requireView().findViewById(R.id.scheduler_scrollView);
        // Choosing EN loads the times; the scroll view only turns visible once they are shown.
        Journey.tap(booking, "EN");
        AppHost.idleUntil(() -> times.getVisibility() == View.VISIBLE, 20_000);
        // At a chosen time rather than as soon as possible.
        CompoundButton flexible = slots.requireView().findViewById(R.id.flexible_booking_switch);
        // The switch starts checked, meaning as soon as possible; one tap turns it off, which the
        // next line confirms.
        Journey.tap(flexible);
        assertFalse(flexible.isChecked());
        // Index 0 is the main profile and index 1 is Marco, matching the order in which the
        // profiles were added.
        Profile marco = Privirix.profilesManager.getAllProfiles().get(1);
        // The time is taken after the screen has listed it, so the screen still offers it as the
        // first time and the first booking attempt fails.
        AppointmentInfo meanwhile = takeFirstFreeTime(marco);
        View book = slots.requireView().findViewById(R.id.button_continue);
        Journey.tap(book);
        DialogFragment taken = dialog(slots.getChildFragmentManager(), "dialog.information");
        assertEquals(booking.getString(R.string.dialog_pastSlot_title),
                ((TextView) taken.requireDialog().findViewById(R.id.dialog_title)).getText().toString());
        // Retry reloads the times, and the visibility wait that follows covers that reload.
        Journey.tap(taken.requireDialog().findViewById(R.id.button_retry));
        // The times offered again, without the one taken.
        AppHost.idleUntil(() -> times.getVisibility() == View.VISIBLE, 20_000);
        // The second tap books the first time now offered, which is no longer the taken one.
        Journey.tap(book);
        CreateAppointmentConfirmationActivity confirmation = Journey.next(booking, CreateAppointmentConfirmationActivity.class);
        Journey.text(confirmation, confirmation.getString(R.string.appointment_booking_confirmation_title));

        List<Appointment> booked = ApiSession.call(GetAppointments.Callback.class, c -> new AppointmentApi().getAppointments(
                new GetAppointments.Request(GetAppointments.Request.Filter.EXISTING_CASE, marco.getId()), c));
        // The existing-case filter for Marco's id must return exactly the booking made here.
        assertEquals(1, booked.size());
        assertEquals("Cough", booked.get(0).getReason().getSymptoms());
        // One attachment, the voice note recorded in the attachments step.
        assertEquals(Integer.valueOf(1), booked.get(0).getReason().numberOfAttachments());

        home = finish(confirmation);
        changeAndCancel(home, booked.get(0));
        history(home);
        favourite(home, meanwhile);
    }

    /**
     * The appointment taken meanwhile over (time passing while the app is in use keeps its
     * session), its rating keeps the doctor for next time; then removed from the favourite doctors.
     */
    private static void favourite(MainActivity home, AppointmentInfo over) {
        // The name is read once because both the rating strings and the favourites list are built
        // from it.
        String doctor = over.doctor().getFullName();
        try {
            // Raises the offset by 20 minutes per round (20, 40, 60…) and re-reads the appointment
            // each time, until the server reports it FINISHED.
            for (long minutes = 20; stored(over.id()).getStatus() != Appointment.Status.FINISHED; minutes += 20)
                System.setProperty("standin.clockOffsetMinutes", String.valueOf(minutes));
            // The backend's push that a rating waits: the app asks for it.
            PushAndCallTest.deliver(Map.of("type", "Rating.New"), "Privirix", "How was your appointment?");
            RateAppointmentActivity rating = Journey.next(home, RateAppointmentActivity.class);
            // After the tap the same control offers to remove the doctor, which the next line
            // checks to confirm the doctor is kept.
            Journey.tap(rating, rating.getString(R.string.rateAppointment_addDoctor, doctor));
            Journey.text(rating, rating.getString(R.string.rateAppointment_removeDoctor, doctor));
            // Taps the fifth child of the first child group inside the rating view.
            Journey.tap(((ViewGroup) ((ViewGroup) rating.findViewById(R.id.rating)).getChildAt(0)).getChildAt(4));
            Journey.tap(rating, R.id.button_done);
            // A doctor kept makes the app ask once how it pleases: "no".
            DialogFragment opinion = Journey.dialog(rating, "dialog.information", DialogFragment.class);
            Journey.tap(opinion.requireDialog().findViewById(R.id.button_cancel));
            AppHost.idleUntil(rating::isFinishing, 20_000);
            // The server's favourites must now hold exactly this doctor.
            assertEquals(List.of(doctor), favourites());

            Journey.tap(home, home.getString(R.string.appointments_favorite_doctors_title));
            EditFavoriteDoctorsActivity favourites = Journey.next(home, EditFavoriteDoctorsActivity.class);
            Journey.text(favourites, doctor);
            // Deleting asks for confirmation; after OK, the screen must show its empty text and
            // the server's list must be empty.
            Journey.tap(favourites, R.id.doctor_delete);
            DialogFragment sure = Journey.dialog(favourites, "dialog.information", DialogFragment.class);
            Journey.tap(sure.requireDialog().findViewById(R.id.button_ok));
            Journey.text(favourites, favourites.getString(R.string.appointments_favorite_doctors_empty));
            assertEquals(List.of(), favourites());
        } finally {
            // Cleared in finally so that later code never runs with a shifted clock, even when a
            // step above fails.
            System.clearProperty("standin.clockOffsetMinutes");
        }
    }

    /** The names of the account's favourite doctors, as the stand-in holds them. */
    private static List<String> favourites() {
        // Asks the API for the account's favourite doctors, passing false as the request's first
        // argument, and maps them to full names.
        List<Doctor> doctors = ApiSession.call(GetFavoriteDoctors.Callback.class, c -> new DoctorsApi().getFavoriteDoctors(false, c));
        return doctors.stream().map(Doctor::getFullName).collect(Collectors.toList());
    }

    /** The confirmation's "finish": home again (the offer to complete the medical info over it is left). */
    private static MainActivity finish(Activity confirmation) {
        Journey.tap(confirmation, R.id.button_continue);
        Intent next, home = null;
        // Drains every screen started from the confirmation, waiting up to 3_000 ms for each, and
        // keeps the last one that targets MainActivity, so screens opened over home are left
        // unopened.
        while ((next = AppHost.nextScreen(confirmation, 3_000)) != null)
            if (next.getComponent().getClassName().equals(MainActivity.class.getName()))
                home = next;
        return (MainActivity) AppHost.open(home);
    }

    /**
     * From home's appointment: a symptom and a voice note added, the symptom assistant's
     * conversation read, a new time by video (the detail closes; opened again it shows the video
     * call), then cancelled.
     */
    private static void changeAndCancel(MainActivity home, Appointment appointment) {
        // Home lists the account's appointments: his is with another doctor than the one taken meanwhile.
        String doctor = appointment.getDoctor().getFullName();
        // Home lists the appointment under its doctor's name, so tapping the name opens its
        // detail.
        Journey.tap(home, doctor);
        AppointmentDetailActivity detail = Journey.next(home, AppointmentDetailActivity.class);
        Journey.tap(detail, detail.getString(R.string.appointmentDetail_addSymptom));
        // The added symptom is typed into the prompt dialog; the detail then lists both symptoms
        // as dash lines.
        DialogFragment prompt = Journey.dialog(detail, "dialog.prompt", DialogFragment.class);
        ((TextView) prompt.requireDialog().findViewById(R.id.dialog_input)).setText("Sore throat");
        Journey.tap(prompt.requireDialog().findViewById(R.id.button_ok));
        Journey.text(detail, "- Cough\n- Sore throat");

        Journey.tap(detail, detail.getString(R.string.aida_lastMessage_goToAttachments));
        recordAudio(detail, Journey.dialog(detail, "SignSigUpOptionsDialogFragment", DialogFragment.class));
        // Waits for two stored attachments, the voice note from the booking plus the one recorded
        // here, since the upload finishes asynchronously.
        AppHost.idleUntil(() -> Integer.valueOf(2).equals(stored(appointment).getReason().numberOfAttachments()), 20_000);
        // The server keeps the symptoms joined by a newline, while the detail shows them as a
        // dashed list.
        assertEquals("Cough\nSore throat", stored(appointment).getReason().getSymptoms());

        Journey.tap(detail, detail.getString(R.string.appointments_view_conversation));
        AppointmentConversationActivity transcript = Journey.next(detail, AppointmentConversationActivity.class);
        Journey.text(transcript, "Are you short of breath?");
        Journey.text(transcript, "Cough");

        // The transcript was started from the detail, and this tap goes to the detail screen, not
        // to the transcript.
        Journey.tap(detail, detail.getString(R.string.rescheduleAppointment_title));
        RescheduleAppointmentActivity reschedule = Journey.next(detail, RescheduleAppointmentActivity.class);
        Journey.text(reschedule, "EN");
        ViewGroup hours = reschedule.findViewById(R.id.slot_hour_list);
        // The first hour entry shown before the channel changes; a different first child later
        // shows that the list was rebuilt for video times.
        View phoneTimes = hours.getChildAt(0);
        Journey.tap(reschedule, R.id.button_channel_video);
        AppHost.idleUntil(() -> hours.getChildAt(0) != phoneTimes, 20_000);
        Journey.tap(reschedule, R.id.button_continue);
        CreateAppointmentConfirmationActivity confirmation = Journey.next(reschedule, CreateAppointmentConfirmationActivity.class);
        Journey.text(confirmation, confirmation.getString(R.string.appointment_booking_confirmation_card_title_video));
        // The reschedule result is handed back to the detail, which then closes itself, as
        // asserted next.
        returnResult(detail, reschedule);
        assertTrue(detail.isFinishing());

        Journey.tap(home, doctor);
        AppointmentDetailActivity again = Journey.next(home, AppointmentDetailActivity.class);
        String phone = Privirix.account().fullPhone();
        // The reopened detail shows the video-call text formatted with the account's full phone
        // number.
        Journey.text(again, again.getString(R.string.createAppointment_confirmation_knowDoctor_video, phone));
        Journey.tap(again, again.getString(R.string.dialog_cancelAppointment_title));
        DialogFragment sure = Journey.dialog(again, "dialog.information", DialogFragment.class);
        Journey.tap(sure.requireDialog().findViewById(R.id.button_ok));
        AppHost.idleUntil(again::isFinishing, 20_000);
        // The cancellation is checked on the server's copy, not only on the screen closing.
        assertEquals(Appointment.Status.CANCELLED, stored(appointment).getStatus());
    }

    /** From the More tab: the appointment history, the cancelled one among the past. */
    private static void history(MainActivity home) {
        Journey.tap(home, R.id.section_more);
        Journey.tap(home, home.getString(R.string.appointmentHistory_title));
        CaseHistoryActivity history = Journey.next(home, CaseHistoryActivity.class);
        Journey.text(history, history.getString(R.string.appointments_history_past));
        // Taps the text MB in the history list to open the cancelled appointment.
        Journey.tap(history, "MB");
        AppointmentDetailActivity cancelled = Journey.next(history, AppointmentDetailActivity.class);
        Journey.text(cancelled, cancelled.getString(R.string.appointments_status_cancelled));
        // A cancelled appointment hides the reschedule button.
        assertEquals(View.GONE, cancelled.findViewById(R.id.button_reschedule).getVisibility());
    }

    /**
     * Both overloads fetch a fresh copy from the API on each call, so the polling loops above see
     * status and attachment changes.
     */
    private static Appointment stored(Appointment appointment) {
        return stored(appointment.getId());
    }

    private static Appointment stored(long id) {
        return ApiSession.call(GetAppointment.Callback.class, c -> new AppointmentApi().getAppointment(new GetAppointment.Request(id), c));
    }

    /**
     * From the profile choice of the new chat: "new profile", its introduction, the form with the
     * insured's birthdate and card; the invoice-copies question it opens next is left for later.
     */
    private static void addProfile(StartNewChatActivity start, Journey.Insured insured) {
        Journey.tap(start, start.getString(R.string.createAppointment_profile_newProfile));
        RegistrationNewProfileActivity intro = Journey.next(start, RegistrationNewProfileActivity.class);
        Journey.tap(intro, R.id.button_continue);
        NewProfileActivity form = Journey.next(intro, NewProfileActivity.class);
        Journey.tap(form, R.id.input_birthdate);
        DialogFragment picker = Journey.dialog(form, "dialog.date.picker", DialogFragment.class);
        View dates = picker.requireDialog().getWindow().getDecorView();
        ((CustomNumberPicker) dates.findViewById(R.id.date_year)).setValue(insured.year);
        ((CustomNumberPicker) dates.findViewById(R.id.date_month)).setValue(insured.month);
        ((CustomNumberPicker) dates.findViewById(R.id.date_day)).setValue(insured.day);
        Journey.tap(dates.findViewById(R.id.button_ok));
        ((CustomEditText) form.findViewById(R.id.input_insurance_number)).setText(insured.card);
        Journey.tap(form, R.id.button_validate);
        // Saving the form opens the invoice-copies screen next; only its class is checked, and it
        // is never opened.
        assertEquals(ProfileInvoiceCopiesActivity.class.getName(), AppHost.nextScreen(form, 20_000).getComponent().getClassName());
        // The profile list reloads more than once after a new profile; the choice is made on the last.
        long until = System.currentTimeMillis() + 1500;
        // The condition becomes true only after 1.5 s, so this keeps the host idling for that long
        // (with a 5_000 ms limit) while the profile list reloads.
        AppHost.idleUntil(() -> System.currentTimeMillis() > until, 5_000);
        Journey.text(start, insured.name);
    }

    /** Hands the screen's result to the one that started it for a result. */
    private static void returnResult(Activity to, Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        // Pops the screens started for a result until the one of the returning screen's class; any
        // started earlier are discarded.
        do
            started = shadowOf(to).getNextStartedActivityForResult();
        while (!started.intent.getComponent().getClassName().equals(from.getClass().getName()));
        // Delivers the returning screen's own result code and intent to the screen that started
        // it.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Taps the answer that reads the text among the choices of the conversation's last card. */
    private static void answer(Activity booking, String text) {
        ViewGroup conversation = booking.findViewById(R.id.llConversationList);
        View[] choice = new View[1];
        // Each poll first advances the main looper by 100 ms, so the assistant can add its next
        // card before the check.
        AppHost.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the last card of the conversation is searched, so answers on earlier cards are
            // never matched.
            View card = conversation.getChildAt(conversation.getChildCount() - 1);
            if (card instanceof ViewCardSingleChoice)
                for (int i = 0; i < ((ViewGroup) card).getChildCount(); i++)
                    if (text.contentEquals(((TextView) ((ViewGroup) card).getChildAt(i)).getText()))
                        choice[0] = ((ViewGroup) card).getChildAt(i);
            return choice[0] != null;
        }, 20_000);
        Journey.tap(choice[0]);
    }

    /** The booking step shown now. */
    private static <T extends Fragment> T step(FragmentActivity booking, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        // Picks the first fragment of the requested type that is not hidden, because earlier steps
        // can stay added while hidden.
        AppHost.idleUntil(() -> (shown[0] = booking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && !f.isHidden()).findFirst().orElse(null)) != null, 20_000);
        return type.cast(shown[0]);
    }

    /** The dialog a step shows under the tag, waiting for it. */
    private static DialogFragment dialog(FragmentManager steps, String tag) {
        // Waits until the tag is registered, then looks the fragment up again to return it.
        AppHost.idleUntil(() -> steps.findFragmentByTag(tag) != null, 20_000);
        return (DialogFragment) steps.findFragmentByTag(tag);
    }

    /** The picker's "record audio": a voice note recorded and attached on the screen that asked. */
    private static void recordAudio(Activity screen, DialogFragment picker) {
        Journey.tap(picker.requireView().findViewById(R.id.tvRecordAudio));
        // The recorder is started from the screen that asked, so the next screen is awaited on
        // that screen, not on the dialog.
        AudioRecorderActivity recorder = Journey.next(screen, AudioRecorderActivity.class);
        Journey.tap(recorder, R.id.button_record);
        Journey.tap(recorder, R.id.button_done);
        Journey.tap(recorder, R.id.button_attach);
        // The attached recording becomes the result handed back to the screen that asked for it.
        returnResult(screen, recorder);
    }

    /** Meanwhile the account's main profile books the first free time in English (the one the screen offers first). */
    private static AppointmentInfo takeFirstFreeTime(Profile patient) {
        // The free times are requested in English for Marco's id, matching the EN choice on the
        // booking screen, so slot 0 is the time that screen lists first.
        AppointmentSlots free = ApiSession.call(GetAppointmentSlots.Callback.class, c -> new AppointmentApi().getAppointmentSlots(
                new GetAppointmentSlots.Request(new Language("en", "English"), null, patient.getId(), false, null), c));
        long main = Privirix.profilesManager.getAllProfiles().get(0).getId();
        // The booking is made for the main profile's id with the reason Headache and slot 0; the
        // returned info supplies the id and doctor that favourite() needs later.
        return ApiSession.call(CreateAppointment.Callback.class, c -> new AppointmentApi().createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(main, false, "Headache", new String[0], new ChatEntry[0], null, null),
                free.slots().get(0), false, false, false, false, null, null, false, null, null, null, null), c));
    }
}
