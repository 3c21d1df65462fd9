/*
 * Follows what the home screen receives from several APIs as events happen to one Swiss profile: a
 * treatment plan appears, it is marked as seen, an appointment is booked, and behaviour statuses
 * are reported. The helpers notifications, unread, reminders and behaviours each make a fresh API
 * call through Backend.ok, which yields the delivered result, while Backend.fail yields the
 * RequestError. Order matters: calls are refused until swissAccount runs, the profile must exist
 * before plans and bookings, and behaviours reach SENT only after the analytics flag is loaded and
 * the account id and consent are stored in preferences.
 */
package ch.privirix.threesixty.app.api.notifications;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.activities.onboarding.selectcountry.ConnectionCountry;
import ch.privirix.threesixty.app.api.account.AccountApi;
import ch.privirix.threesixty.app.api.account.endpoints.GetAccount;
import ch.privirix.threesixty.app.api.airshipbehavior.AirshipBehaviorApi;
import ch.privirix.threesixty.app.api.airshipbehavior.endpoints.GetBehavioursCompleted;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.configtool.ConfigToolApi;
import ch.privirix.threesixty.app.api.notifications.endpoints.GetNotifications;
import ch.privirix.threesixty.app.api.profile.ProfileApi;
import ch.privirix.threesixty.app.api.profile.endpoints.CreateProfile;
import ch.privirix.threesixty.app.api.reminders.ReminderApi;
import ch.privirix.threesixty.app.api.reminders.endpoints.GetReminders;
import ch.privirix.threesixty.app.api.treatments.TreatmentsApi;
import ch.privirix.threesixty.app.api.treatments.endpoints.CreateTreatmentPlan;
import ch.privirix.threesixty.app.api.unreadItems.UnreadItemsApi;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.GetUnreadItems;
import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.accounts.Account;
import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompleted;
import ch.privirix.threesixty.app.models.airshipbehavior.BehaviourCompletedStatus;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.notifications.Notification;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.reminders.HomeReminder;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;
import ch.privirix.threesixty.app.preferences.NormalPreferences;
import ch.privirix.threesixty.app.utils.DataLoader;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.Backend.fail;
import static ch.privirix.threesixty.app.api.Backend.ok;
import static ch.privirix.threesixty.app.api.Backend.standIn;
import static ch.privirix.threesixty.app.api.Backend.swissAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the home screen shows: notifications, unread items and reminders as care events make them, and the behaviours reported back. */
@RunWith(RobolectricTestRunner.class)
public class HomeItemsApiTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    private static List<Notification> notifications() {
        return ok(GetNotifications.Callback.class, cb -> new NotificationsApi().getNotifications(cb));
    }

    /**
     * Flattens each unread item to "TYPE id" and sorts the strings, so that assertions do not
     * depend on the order the server returns them in.
     */
    private static List<String> unread() {
        List<UnreadItem> items = ok(GetUnreadItems.Callback.class, cb -> new UnreadItemsApi().getUnreadItems(cb));
        return items.stream().map(i -> i.unreadItemType() + " " + i.unreadItemId()).sorted().collect(Collectors.toList());
    }

    private static List<HomeReminder> reminders() {
        return ok(GetReminders.Callback.class, cb -> new ReminderApi().getReminders(cb));
    }

    private static BehaviourCompleted behaviours() {
        return ok(GetBehavioursCompleted.Callback.class, cb -> new AirshipBehaviorApi().getBehavioursCompleted(cb));
    }

    @Test
    public void careEventsShowOnTheHomeScreenUntilSeen() throws Exception {
        Privirix.setAppSession(ConnectionCountry.SWITZERLAND);
        // Before swissAccount runs, the same call is refused as UNAUTHORIZED.
        assertTrue(fail(GetNotifications.Callback.class, cb -> new NotificationsApi().getNotifications(cb)).is(RequestError.Type.UNAUTHORIZED));
        swissAccount();
        // Creates the profile from a birthdate and a card number. Right after this, everything the
        // home screen shows is expected to be empty.
        Profile anna = ok(CreateProfile.Callback.class, cb -> new ProfileApi().createProfile(
                CreateProfile.Request.withInsuranceNumber(new DateTime(1985, 4, 12, 12, 0), "80756526018159083010"), cb));
        assertTrue(notifications().isEmpty() && unread().isEmpty() && reminders().isEmpty());

        // A new treatment plan: a notification, an unread plan and document, a reminder.
        TreatmentPlan plan = ok(CreateTreatmentPlan.Callback.class, cb -> new TreatmentsApi().createTreatmentPlan(anna.getId(),
                new CreateTreatmentPlan.Request(null, null, null), cb));
        // One new plan produces exactly one notification.
        List<Notification> told = notifications();
        assertEquals(1, told.size());
        assertTrue(told.get(0).isTreatmentPlan());
        List<String> items = unread();
        // There are two unread items: the plan itself and a document section, as the check after
        // deleting the plan confirms.
        assertEquals(2, items.size());
        assertTrue(items.contains("TREATMENT_PLAN " + plan.id()));
        assertEquals(HomeReminder.ReminderType.TREATMENT_PLAN, reminders().get(0).getType());
        assertEquals(plan.getSubject(), reminders().get(0).getTreatmentPlan().getSubject());

        // Seen: the plan leaves the unread items and the reminders; the notification deletes itself.
        ok(DeleteUnreadItem.Callback.class, cb -> new UnreadItemsApi().deleteUnreadItem(new DeleteUnreadItem.Request("TREATMENT_PLAN-" + plan.id()), cb));
        // The key deleted above is type, dash and id, unlike the space used by unread. Removing it
        // takes the plan out of both unread items and reminders, leaving only the document
        // section.
        assertEquals(1, unread().size());
        assertTrue(unread().get(0).startsWith("DOCUMENT_SECTION"));
        assertTrue(reminders().isEmpty());
        told.get(0).delete();
        // The deletion only shows later, so the test idles the host until the list is empty and
        // gives up after 20 000 ms.
        AppHost.idleUntil(() -> notifications().isEmpty(), 20_000);

        // A booked appointment is a reminder while it is pending.
        AppointmentSlots slots = ok(GetAppointmentSlots.Callback.class, cb -> new AppointmentApi().getAppointmentSlots(
                new GetAppointmentSlots.Request(new Language("de", "Deutsch"), null, anna.getId(), false, null), cb));
        // Books the first German-language slot. While it is pending it becomes a reminder that
        // carries the booking id.
        AppointmentInfo booked = ok(CreateAppointment.Callback.class, cb -> new AppointmentApi().createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(anna.getId(), false, "Husten", new String[0], new ChatEntry[0], null, null),
                slots.slots().get(0), false, false, false, false, null, null, false, null, null, null, null), cb));
        HomeReminder pending = reminders().get(0);
        assertEquals(HomeReminder.ReminderType.PENDING_APPOINTMENT, pending.getType());
        assertEquals((long) booked.id(), pending.getBooking().getBookingId());

        // Behaviours: what the data show is COMPLETED; with analytics on and the user's consent the loader reports its ones back as SENT.
        assertEquals(BehaviourCompletedStatus.COMPLETED, behaviours().getTeleconsultationBooked());
        Account account = ok(GetAccount.Callback.class, cb -> new AccountApi().getAccount(cb));
        // Registers, through standIn, a POST of the static data from the config tool host with the
        // analytics flag set, so the data loader will read it as enabled.
        standIn("POST", "https://" + new ConfigToolApi().getHost().getConfigToolUrl() + "standin/staticData", "{\"googleAnalyticsEnabled\": true}");
        new DataLoader().load();
        // The load does not finish inline, hence the wait on the loaded flag of up to 20 000 ms.
        AppHost.idleUntil(DataLoader::getGoogleAnalyticsEnabled, 20_000);
        // The account id is stored before the consent that follows, which is set for that same id.
        NormalPreferences.instance().userAccountId(account.id());
        NormalPreferences.instance().sendAnalytics(true, account.id());
        Privirix.behaviourCompleted().loadBehaviorCompleted();
        // Waits until account registration has been reported back. Insurance stays COMPLETED and
        // account verification stays NOT_COMPLETE, so not every behaviour ends up SENT.
        AppHost.idleUntil(() -> behaviours().getAccountRegistered() == BehaviourCompletedStatus.SENT, 20_000);
        assertEquals(BehaviourCompletedStatus.COMPLETED, behaviours().getInsuranceSent());
        assertEquals(BehaviourCompletedStatus.NOT_COMPLETE, behaviours().getAccountVerified());
    }
}
