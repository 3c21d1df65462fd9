/*
 * Drives the treatments tab end to end under Robolectric, starting from a signed-up main profile
 * that is given doctor network 9001. The profile is verified while two consultations are booked 26
 * hours apart, and the tab then lists one plan. From that plan the test opens its detail, adds a
 * care provider through the search screen, and opens the newest recommendation and then the
 * earlier one from the history. It then lets 624 hours pass until the end-of-plan reminder opens
 * and checks that the answer is stored on the backend. The helpers call endpoints through
 * ApiSession.call, which waits on the main looper until each callback answers.
 */
package ch.privirix.threesixty.app.activities.treatment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.profile.ProfileJourney;
import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailActivity;
import ch.privirix.threesixty.app.activities.treatment.recommendation.details.RecommendationsActivity;
import ch.privirix.threesixty.app.activities.treatment.recommendation.history.RecommendationsHistoryActivity;
import ch.privirix.threesixty.app.api.Backend;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.AddProfileDoctorNetwork;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.plans.CareProvider;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;

import static ch.privirix.threesixty.app.activities.profile.ProfileJourney.result;
import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The treatments tab: consultations that have ended give their profile a treatment plan, as
 * the backend does; its detail, a therapist added beside the family doctor, the recommendations
 * and their history, and the reminder before the plan ends, answered.
 */
@RunWith(RobolectricTestRunner.class)
public class TreatmentsTest {

    /**
     * Runs once for the class: the ID-document setup of ProfileJourney is made before
     * AppHost.start, so it is in place before any screen of the test runs.
     */
    @BeforeClass
    public static void host() throws Exception {
        ProfileJourney.idDocumentBeforeBackCamera();
        AppHost.start();
    }

    /**
     * Runs after each test and pairs with the Journey.hoursPass calls inside it, so that a later
     * test does not start with the time this one let pass.
     */
    @After
    public void clock() {
        Journey.clockBack();
    }

    /** A consultation booked for the profile at the first free slot (it has ended a day later). */
    private static void consultation(long profileId) {
        AppointmentApi api = new AppointmentApi();
        // Asks for German-language slots for this profile. The booking below takes the first
        // returned slot, so an empty slot list makes get(0) throw.
        AppointmentSlots slots = call(GetAppointmentSlots.Callback.class, c -> api.getAppointmentSlots(
                new GetAppointmentSlots.Request(new Language("de", "Deutsch"), null, profileId, false, null), c));
        // The reason for encounter carries the complaint "Husten", which the plan list and the
        // detail screen later read back. The remaining flags are false and the other fields are
        // null or empty.
        call(CreateAppointment.Callback.class, c -> api.createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profileId, false, "Husten", new String[0], new ChatEntry[0], null, null),
                slots.slots().get(0), false, false, false, false, null, null, false, null, null, null, null), c));
    }

    private static List<String> planCareProviders() {
        // Reads the current plans straight from the backend, not from the screen, and returns the
        // ids of the first plan's care providers in the order the backend gives them.
        List<TreatmentPlan> plans = call(GetCurrentPlans.Callback.class, c -> new TreatmentsApi().getCurrentPlans(c));
        return plans.get(0).careProviders().stream().map(CareProvider::getId).collect(Collectors.toList());
    }

    private static View page(Activity screen) {
        // The window's root view, so that Journey.reads searches every text the screen shows and
        // not only its content area.
        return screen.getWindow().getDecorView();
    }

    /**
     * Home loads the news (on each return to its tab); each one is acknowledged until the
     * reminder's screen opens.
     */
    private static TreatmentNotificationActivity reminder(MainActivity home, FragmentActivity... screens) {
        // Up to five rounds, each tapping the home tab and then polling for five seconds of
        // wall-clock time, so the helper gives up after about 25 seconds.
        for (int round = 0; round < 5; round++) {
            Journey.tap(home, R.id.section_home);
            long end = System.currentTimeMillis() + 5_000;
            while (System.currentTimeMillis() < end) {
                // Once home has started another activity, Journey.next takes it as the
                // TreatmentNotificationActivity the caller waits for.
                if (shadowOf(home).peekNextStartedActivity() != null)
                    return Journey.next(home, TreatmentNotificationActivity.class);
                // News shown as a dialog on any of the given screens is acknowledged with its OK
                // button. The null and isShowing checks skip dialog fragments whose dialog is not
                // up yet or is already gone.
                for (FragmentActivity screen : screens)
                    for (Fragment shown : screen.getSupportFragmentManager().getFragments())
                        if (shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null && ((DialogFragment) shown).getDialog().isShowing())
                            Journey.tap(((DialogFragment) shown).requireDialog().findViewById(R.id.button_ok));
                // Running the main looper lets a tapped dialog close and the next news or the
                // started activity appear before the next poll.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Reached only when all five rounds end without an activity being started.
        throw new AssertionError("no reminder opened");
    }

    @Test
    public void planFromConsultationsWithTherapistRecommendationsAndReminder() throws Exception {
        String email = Journey.newEmail();
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(email), Journey.Insured.ANNA);
        long anna = Privirix.profilesManager.getProfiles().main().getId();
        // Doctor network 9001 on the main profile is the care provider that the plan later lists
        // first.
        call(AddProfileDoctorNetwork.Callback.class, c -> new ProfileApi().addProfileDoctorNetwork(anna, new AddProfileDoctorNetwork.Request("9001"), c));
        // Treatment plans are shown for a verified profile: the front and back of the ID card. Two
        // consultations while the person is away from the app; back in it, the profile is verified
        // and the tab lists the plan.
        Journey.verifyProfileSwiss(home, () -> {
            consultation(anna);
            // The second consultation comes 26 hours after the first, so the first has ended by
            // the time it is booked.
            Journey.hoursPass(26);
            consultation(anna);
        });
        // A one-element array lets the lambda below both assign the found view and test it; a
        // plain local variable could not be assigned inside the lambda.
        RecyclerView[] list = new RecyclerView[1];
        try {
            // Waits up to 20 seconds until the list exists, is shown and holds exactly one row,
            // meaning that both consultations produced a single plan.
            AppHost.idleUntil(() -> (list[0] = home.findViewById(R.id.rvActiveTreatments)) != null && list[0].isShown() && list[0].getChildCount() == 1, 20_000);
        } catch (AssertionError e) {
            // On a timeout, the failure names the texts visible on the current pager page instead
            // of giving only the bare timeout.
            throw new AssertionError("treatments tab shows " + ch.privirix.threesixty.app.ScreenTexts.visible(Journey.currentPage(home.findViewById(R.id.main_pager))));
        }
        RecyclerView plans = list[0];
        Journey.reads(plans, "Husten");
        // The plan's only row is tapped to open its detail.
        Journey.tap(plans.getChildAt(0));

        TreatmentDetailActivity detail = Journey.next(home, TreatmentDetailActivity.class);
        Journey.reads(page(detail), "Husten", "Recommendation of your doctor", "All recommendations",
                "Your doctors and therapists", "Dr. med. Peter Hausarzt", "Add a doctor");

        // A therapist added beside the family doctor.
        Journey.tap(detail, "Add a doctor");
        AddCareProviderActivity add = Journey.next(detail, AddCareProviderActivity.class);
        Journey.reads(page(add), "Add a doctor", "I am referred to this doctor", "Which doctor did you visit?");
        Journey.tap(add, "Which doctor did you visit?");
        SearchCareProviderActivity search = Journey.next(add, SearchCareProviderActivity.class);
        // Types "Physio" into the search field and picks the first hit. result then hands the
        // search result back to the add screen, and later the add screen's result back to the
        // detail.
        ProfileJourney.pick(search.findViewById(R.id.input_search), "Physio", 0);
        result(add, search);
        Journey.reads(page(add), "Physio am See, 6003 Luzern");
        Journey.tap(add, R.id.action_confirm);
        result(detail, add);
        Journey.reads(page(detail), "Dr. med. Peter Hausarzt", "Physio am See");
        // The backend now lists 9001 first and the added provider 9002 after it. assertEquals
        // compares the two lists element by element, so the order is checked too.
        assertEquals(List.of("9001", "9002"), planCareProviders());

        // The recommendations: the newest, and the earlier one in the history.
        Journey.tap(detail, "All recommendations");
        RecommendationsActivity recommendations = Journey.next(detail, RecommendationsActivity.class);
        Journey.reads(page(recommendations), "Recommendations", "What you should do", "Your doctor");
        // btRight on the recommendations screen opens their history.
        Journey.tap(recommendations, R.id.btRight);
        RecommendationsHistoryActivity history = Journey.next(recommendations, RecommendationsHistoryActivity.class);
        ListView earlier = history.findViewById(R.id.list_recommendations);
        // Exactly one earlier recommendation is expected in the history.
        AppHost.idleUntil(() -> earlier.getChildCount() == 1, 20_000);
        Journey.later();
        // Clicks the first history row at position 0 with id 0, which opens that recommendation.
        earlier.performItemClick(earlier.getChildAt(0), 0, 0);
        RecommendationsActivity earliest = Journey.next(history, RecommendationsActivity.class);

        // Days before the plan ends, the app asks whether the doctor was seen; the answer is kept.
        Journey.hoursPass(24 * 26);
        // Every screen still open is passed in, so that a news dialog on any of them can be
        // acknowledged.
        TreatmentNotificationActivity reminder = reminder(home, home, detail, add, recommendations, history, earliest);
        Journey.reads(page(reminder), "Have you been to the doctor of your treatment plan?", "Yes, I have been there");
        // The screen takes the answer once it knows the profile (loaded as it opens): the person taps
        // again if nothing happened.
        for (int tap = 0; tap < 3 && !reminder.isFinishing(); tap++) {
            Journey.tap(reminder, "Yes, I have been there");
            long end = System.currentTimeMillis() + 3_000;
            AppHost.idleUntil(() -> reminder.isFinishing() || System.currentTimeMillis() > end, 10_000);
        }
        assertTrue("the answer was not taken", reminder.isFinishing());
        // Reads the kept plan records through Backend.standIn, with the app's session cookies, on
        // the host that TreatmentsApi uses.
        JSONArray kept = new JSONArray(Backend.standIn("POST", "https://" + new TreatmentsApi().getHost().getBackedUrl() + "standin/records/plans", "{}"));
        // The first record's _feedback.attendance holds the answer tapped on the reminder.
        assertEquals("ATTENDED", kept.getJSONObject(0).getJSONObject("_feedback").getString("attendance"));
    }
}
