/*
 * Runs two account journeys against the backend and reads the results back through Backend.standIn
 * record lists. The first books a consultation, sets a clock offset of two days, rates the
 * appointment, then shows and deletes a server notification. The second raises and clears unread
 * badges on the treatments tabs. A lifecycle callback registered before each test keeps the list
 * of live activities. closeAllBut uses that list to pause, stop and destroy by hand the screens
 * the system would close. Pushes reuse PushAndCallTest.deliver, and backend effects are polled
 * with AppHost.idleUntil.
 */
package ch.privirix.threesixty.app.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.Journey;
import ch.privirix.threesixty.app.R;
import ch.privirix.threesixty.app.ScreenTexts;
import ch.privirix.threesixty.app.activities.home.MainActivity;
import ch.privirix.threesixty.app.activities.onboarding.permissions.PermissionsAgreementActivity;
import ch.privirix.threesixty.app.activities.onboarding.siginin.LoginActivity;
import ch.privirix.threesixty.app.activities.services._appointmentv1.RateAppointmentActivity;
import ch.privirix.threesixty.app.activities.treatment.details.TreatmentDetailActivity;
import ch.privirix.threesixty.app.api.Backend;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan;
import ch.privirix.threesixty.app.api.treatments.endpoints.GetCurrentPlans;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.push.PushAndCallTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What waits for an identified account, as a push makes the app load it: a finished appointment's
 * rating, server notifications (shown as dialogs, then deleted) and unread items (badges on the
 * treatments tab, cleared when seen). Each journey from the launcher runs in a sandbox of its own,
 * as a new app process would.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingsNotificationsUnreadTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, before any sign-up.
        AppHost.start();
    }

    private static JSONArray records(String kind) throws Exception {
        // The same record hook the call tests use, on AppointmentApi's host; this class reads
        // appointments, notifications and documents.
        return new JSONArray(Backend.standIn("POST", "https://" + new AppointmentApi().getHost().getBackedUrl() + "standin/records/" + kind, "{}"));
    }

    /** A teleconsultation booked for the main profile (the booking screens' request), in its first free slot, with a sick note. */
    private static AppointmentInfo booked(Profile main) {
        AppointmentApi api = new AppointmentApi();
        // Asks for slots in German for the main profile; Backend.ok hands the call a callback of
        // the named class and yields the result as AppointmentSlots.
        AppointmentSlots slots = Backend.ok(GetAppointmentSlots.Callback.class, c -> api.getAppointmentSlots(
                new GetAppointmentSlots.Request(new Language("de", "Deutsch"), null, main.getId(), false, null), c));
        // Books slots().get(0), so at least one free slot must come back, with reason "Husten" and
        // empty symptom and chat arrays.
        return Backend.ok(CreateAppointment.Callback.class, c -> api.createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(main.getId(), false, "Husten", new String[0], new ChatEntry[0], null, null),
                slots.slots().get(0), false, false, true, false, null, null, false, null, null, null, null), c));
    }

    /** The screens the app opened, to be paused and closed as the system does when they finish or are covered. */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void watchScreens() {
        // Registered on the application before each test: each created activity is added to opened
        // and each destroyed one removed, so opened lists the live screens.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                opened.add(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                opened.remove(activity);
            }
        });
    }

    @After
    public void clock() {
        // Runs after every test, pass or fail.
        Journey.clockBack();
    }

    /** The screen opened with a cleared task (or left alone on it): the system closes every other one. */
    private void closeAllBut(Activity front) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Iterates over a copy because callActivityOnDestroy triggers onActivityDestroyed, which
        // removes the screen from opened during the loop.
        for (Activity screen : new ArrayList<>(opened))
            if (screen != front) {
                // The state is read once before any call, so a resumed screen gets both pause and
                // stop, while a screen that is only created gets neither.
                Lifecycle.State state = ((ComponentActivity) screen).getLifecycle().getCurrentState();
                if (state.isAtLeast(Lifecycle.State.RESUMED))
                    system.callActivityOnPause(screen);
                if (state.isAtLeast(Lifecycle.State.STARTED))
                    system.callActivityOnStop(screen);
                // The decor view is removed from the window manager before destroy, so no window
                // of a closed screen stays attached.
                if (screen.getWindow().getDecorView().isAttachedToWindow())
                    screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
                system.callActivityOnDestroy(screen);
            }
    }

    /** A treatment plan for the main profile, as the symptom check makes one (with its document and a notification). */
    private static void planMade() {
        // Reads the main profile from the app's profiles manager, so a main profile must exist
        // before this is called.
        long main = Privirix.profilesManager.getProfiles().main().getId();
        Backend.ok(CreateTreatmentPlan.Callback.class, c -> new TreatmentsApi().createTreatmentPlan(main,
                new CreateTreatmentPlan.RequestAida(new ChatEntry[0], null, false, null), c));
    }

    /** Something new reaches the phone: a push with a notification part. */
    private static void pushArrives() {
        // The push carries data type Rating.New and a notification part; the tests then check what
        // the app loads after it.
        PushAndCallTest.deliver(Map.of("type", "Rating.New"), "Privirix", "Something new for you");
    }

    @Test
    @Config(instrumentedPackages = "sandbox.ratings")
    public void finishedAppointmentRatedThenNotificationShownAndDeleted() throws Exception {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.ANNA);
        // Only home stays open before booking, so the LoginActivity that appears later is found
        // from home.
        closeAllBut(home);
        Profile main = Privirix.profilesManager.getProfiles().main();
        AppointmentInfo appointment = booked(main);

        // 2 * 24 * 60 = 2880, two days in minutes; the finally block clears the property even when
        // an assertion fails.
        System.setProperty("standin.clockOffsetMinutes", String.valueOf(2 * 24 * 60));
        try {
            // The appointment is over, and so is the idle session: a push makes the app ask for the password again.
            pushArrives();
            // After the push the next screen from home must be LoginActivity.
            LoginActivity login = Journey.next(home, LoginActivity.class);
            closeAllBut(login);
            Journey.type(login.getBinding().ipPassword, Journey.PASSWORD);
            Journey.tap(login.getBinding().btSignIn);
            // Signing in passes through the permissions agreement, which returns a new home
            // screen.
            home = Journey.throughPermissions(Journey.next(login, PermissionsAgreementActivity.class));
            closeAllBut(home);
            RateAppointmentActivity screen = Journey.next(home, RateAppointmentActivity.class);
            // Waits until the rating container is shown before reading the screen's texts.
            AppHost.idleUntil(() -> screen.findViewById(R.id.container).isShown(), 20_000);
            List<String> texts = ScreenTexts.visible(screen.getWindow().getDecorView());
            assertEquals("How was your appointment?", texts.get(0));
            assertTrue(texts.toString(), texts.contains(appointment.doctor().getFullName()));
            assertTrue(texts.toString(), texts.containsAll(List.of("Done", "Skip")));
            // Done is disabled while no star is chosen.
            assertFalse(screen.findViewById(R.id.button_done).isEnabled());

            // The first child of the rating view holds the stars; child index 3 is the fourth
            // star, which the backend stores as _rating 4.
            ViewGroup stars = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.rating)).getChildAt(0);
            Journey.tap(stars.getChildAt(3));
            Journey.tap(screen, R.id.button_done);
            AppHost.idleUntil(screen::isFinishing, 20_000);
            // The finished rating screen and the earlier home are closed, leaving the new home
            // alone.
            closeAllBut(home);

            JSONObject rated = records("appointments").getJSONObject(0);
            assertEquals(4, rated.getInt("_rating"));
        } finally {
            // Clears the two-day offset, so the steps after this block see the clock without it.
            System.clearProperty("standin.clockOffsetMinutes");
        }

        // The finished consultation gave the profile its treatment plan, as the backend does.
        Backend.ok(GetCurrentPlans.Callback.class, c -> new TreatmentsApi().getCurrentPlans(c));
        // Exactly one notification record must exist before the push that shows it.
        assertEquals(1, records("notifications").length());
        pushArrives();
        // The push opens an InformationDialog, found under the tag "dialog.information", over
        // home.
        InformationDialog dialog = Journey.dialog(home, "dialog.information", InformationDialog.class);
        assertEquals(List.of("New treatment plan", "A treatment plan is ready.", "OK"), ScreenTexts.visible(dialog.requireDialog().getWindow().getDecorView()));
        Journey.tap(dialog.requireDialog().findViewById(R.id.button_ok));
        // Tapping OK deletes the notification on the backend, and the record count is polled until
        // it reaches zero.
        AppHost.idleUntil(() -> {
            try {
                return records("notifications").length() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20_000);
    }

    @Test
    @Config(instrumentedPackages = "sandbox.unread")
    public void unreadItemsShownAsBadgesAndCleared() throws Exception {
        MainActivity home = Journey.addMainProfileSwiss(Journey.signUpSwiss(Journey.newEmail()), Journey.Insured.MARCO);
        // The tab bar counts the new plans of a verified profile.
        Journey.verifyProfileSwiss(home, () -> { });
        // Only home stays open before the plan and the booking are made.
        closeAllBut(home);
        planMade();
        // Two documents are new: the plan's and the consultation's sick note.
        booked(Privirix.profilesManager.getProfiles().main());
        // The push makes the app load the plan's notification, shown as a dialog.
        pushArrives();
        InformationDialog dialog = Journey.dialog(home, "dialog.information", InformationDialog.class);
        // The dialog is dismissed before the tabs are used.
        Journey.tap(dialog.requireDialog().findViewById(R.id.button_ok));

        TabLayout tabs = Journey.openTab(home, R.id.section_plans).findViewById(R.id.treatment_tabs);
        // Tab 0 is plans and tab 1 is documents; the documents tab is checked by its text.
        TabLayout.Tab plans = tabs.getTabAt(0), documents = tabs.getTabAt(1);
        assertEquals("Documents", documents.getText().toString());
        // The documents badge may appear only after the unread counts load, hence the wait.
        AppHost.idleUntil(() -> documents.getBadge() != null && documents.getBadge().isVisible(), 20_000);
        assertTrue(plans.getBadge().isVisible());

        Journey.tap(documents.view);
        // Opening the documents tab clears its badge and marks both documents _seen on the
        // backend, while the plans badge remains.
        AppHost.idleUntil(() -> !documents.getBadge().isVisible(), 20_000);
        JSONArray read = records("documents");
        assertTrue(read.getJSONObject(0).getBoolean("_seen") && read.getJSONObject(1).getBoolean("_seen"));
        assertTrue(plans.getBadge().isVisible());

        // The plan's badge on the tab bar, until the plan's recommendations are read.
        View planBadge = home.findViewById(R.id.plans_badge);
        // The tab bar's plan badge is a separate view from the plans tab badge.
        AppHost.idleUntil(planBadge::isShown, 20_000);
        Journey.tap(plans.view);
        RecyclerView list = home.findViewById(R.id.rvActiveTreatments);
        // Exactly one active plan is listed; tapping its row opens TreatmentDetailActivity.
        AppHost.idleUntil(() -> list.isShown() && list.getChildCount() == 1, 20_000);
        Journey.tap(list.getChildAt(0));
        // Opening "All recommendations" must make the plan badge on the tab bar disappear.
        Journey.tap(Journey.next(home, TreatmentDetailActivity.class), "All recommendations");
        AppHost.idleUntil(() -> !planBadge.isShown(), 20_000);
    }
}
