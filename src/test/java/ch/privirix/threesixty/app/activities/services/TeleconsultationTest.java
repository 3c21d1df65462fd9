/*
 * Runs the teleconsultation booking twice for the same main profile under Robolectric and checks
 * that both bookings are stored. The first booking goes through the symptom check: category,
 * use-case search, questionnaire, attachments and slot. The second books directly and picks the
 * new-case option on the last-use-case screen, then describes the complaint as free text. The two
 * rounds run in this order so that the second one meets the first as an earlier case. Both rounds
 * end in book(), which waits for the slot screen to become ready and expects the confirmation
 * screen. The final API query then expects two pending appointments.
 */
package ch.privirix.threesixty.app.activities.services;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.mediasattachment.MediasAttachmentActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.CreateAppointmentConfirmationActivity;
import ch.privirix.threesixty.app.activities.services.appointment.freetext.AppointmentFreeTextActivity;
import ch.privirix.threesixty.app.activities.services.appointment.info.AppointmentInfoActivity;
import ch.privirix.threesixty.app.activities.services.appointment.slot.AppointmentSlotActivity;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.lastusecase.LastUseCaseAppointmentActivity;
import ch.privirix.threesixty.app.activities.services.appointment.usecase.selection.SelectUseCaseAppointmentActivity;
import ch.privirix.threesixty.app.activities.services.common.categories.RequestServiceCategoriesActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.QuestionnaireActivity;
import ch.privirix.threesixty.app.activities.services.common.questionnarie.freetext.FreeTextInputActivity;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.widgets.SearchSingleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher through the services tab: a teleconsultation booked after the symptom
 * check (category, use case, questionnaire, the recommendation, media, slot), then one booked
 * with a free-text description; the stand-in holds both appointments.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleconsultationTest {

    @BeforeClass
    public static void host() {
        // Runs once before the class's tests, so every test shares the one started host.
        AppHost.start();
    }

    @Test
    public void booksAfterTheSymptomCheckAndWithFreeText() {
        // The profile added here is the one the services screen is later opened for by its name,
        // Journey.Insured.ANNA.name.
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        // The person lets the app use camera and microphone for a video consultation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // ServiceSteps.service returns a general screen, so the cast states which screen the talk
        // service is expected to open first.
        AppointmentInfoActivity info = (AppointmentInfoActivity) ServiceSteps.service(home, R.string.home_services_talk, Journey.Insured.ANNA.name);
        // The screen's texts serve as the failure message, so a failing check prints everything
        // the screen showed.
        assertTrue(ServiceSteps.texts(info), ServiceSteps.texts(info).contains(info.getString(R.string.medicalMatters_appointment_details_description)));
        Journey.tap(info, R.id.btn_check_symptoms);
        Journey.tap(info, R.id.btn_check_symptoms);
        LastUseCaseAppointmentActivity last = Journey.next(info, LastUseCaseAppointmentActivity.class);
        RequestServiceCategoriesActivity category = Journey.next(last, RequestServiceCategoriesActivity.class);
        // The tap goes to the view reading "Respiratory tract" inside row 0 of the category list,
        // not to the row as a whole.
        Journey.tap(ServiceSteps.text(ServiceSteps.row(category, R.id.rvCategories, 0), "Respiratory tract"));
        SelectUseCaseAppointmentActivity useCase = Journey.next(category, SelectUseCaseAppointmentActivity.class);
        ((SearchSingleView) useCase.findViewById(R.id.etSearchView)).getEditTextSearch().setText("cold");
        // Row 0 is taken only after the search text "cold" has been set, so it is the first use
        // case the list shows for that text.
        Journey.tap(ServiceSteps.row(useCase, R.id.rvUseCases, 0));
        QuestionnaireActivity questions = Journey.next(useCase, QuestionnaireActivity.class);

        ServiceSteps.tapText(questions, questions.getString(R.string.button_addDescription));
        // One-element array that open() fills with the intent it started, so answer() can later
        // return the result against that same intent.
        Intent[] started = new Intent[1];
        FreeTextInputActivity days = (FreeTextInputActivity) ServiceSteps.open(questions, started);
        // Types 3 into the number input of the free-text screen before it is saved.
        days.getBinding().ipNumber.getBinding().editText.setText("3");
        Journey.tap(days, R.id.save_button);
        // Hands the saved input screen back to the questionnaire as the result for the intent
        // captured in started[0].
        ServiceSteps.answer(questions, started[0], days);
        ServiceSteps.tapText(questions, "No");
        // No warning sign: the recommendation is a teleconsultation, with media first.
        ServiceSteps.tapText(questions, questions.getString(R.string.aida_lastMessage_goToAttachments));
        MediasAttachmentActivity media = Journey.next(questions, MediasAttachmentActivity.class);
        Journey.tap(media, R.id.btnNext);
        book(Journey.next(media, AppointmentSlotActivity.class));

        // The second round starts again from the same home screen, so it reaches the services for
        // the account that already holds the first booking.
        info = (AppointmentInfoActivity) ServiceSteps.service(home, R.string.home_services_talk, Journey.Insured.ANNA.name);
        Journey.tap(info, R.id.btn_check_symptoms);
        Journey.tap(info, R.id.btnBookTeleconsultation);
        last = Journey.next(info, LastUseCaseAppointmentActivity.class);
        // The first booking is an earlier case now; this one is about something new.
        ServiceSteps.tapText(last, last.getString(R.string.services_existing_case_new));
        AppointmentFreeTextActivity freeText = Journey.next(last, AppointmentFreeTextActivity.class);
        ((EditText) freeText.findViewById(R.id.input_symptoms)).setText("Sore throat since two days");
        Journey.tap(freeText, R.id.button_next);
        media = Journey.next(freeText, MediasAttachmentActivity.class);
        Journey.tap(media, R.id.btnNext);
        book(Journey.next(media, AppointmentSlotActivity.class));

        // The lambda receives the callback from ApiSession.call and passes it to the API call; the
        // request asks only for pending appointments of the first stored profile.
        List<Appointment> booked = ApiSession.call(GetAppointments.Callback.class, c -> new AppointmentApi().getAppointments(
                new GetAppointments.Request(GetAppointments.Request.Filter.PENDING_ONLY, Privirix.profilesManager.getAllProfiles().get(0).id()), c));
        // Two means one appointment for each round; if either booking did not reach the server,
        // the count differs.
        assertEquals(2, booked.size());
    }

    /** The first free time is chosen; the booking opens its confirmation. */
    private static void book(AppointmentSlotActivity slots) {
        // Polls for up to 20_000 ms until the continue button is enabled, and only then taps it.
        AppHost.idleUntil(() -> slots.findViewById(R.id.btnContinue).isEnabled(), 20_000);
        Journey.tap(slots, R.id.btnContinue);
        // Skips any permission requests the booking raises after continue, before the confirmation
        // screen is expected.
        ServiceSteps.skipPermissionRequests(slots);
        Activity confirmation = Journey.next(slots, CreateAppointmentConfirmationActivity.class);
        assertTrue(ServiceSteps.texts(confirmation), ServiceSteps.texts(confirmation).contains(confirmation.getString(R.string.appointment_booking_confirmation_title)));
    }
}
