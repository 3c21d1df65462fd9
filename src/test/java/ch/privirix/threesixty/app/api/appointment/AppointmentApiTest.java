/*
 * Runs the appointment booking flow end to end against the host that AppHost.start brings up once
 * for the class. The flow logs in, checks skills and specialists, books a slot, adds a symptom,
 * lists pending appointments, reschedules, reads the detail and cancels. Each request goes through
 * ApiSession.call, which takes the endpoint's callback class and a lambda that hands that callback
 * to the AppointmentApi method. ApiSession.error does the same for requests expected to be
 * refused. The steps share one booked appointment id and must run in this order, because each
 * check depends on the backend state the previous step left behind.
 */
package ch.privirix.threesixty.app.api.appointment;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.appointment.endpoints.AddSymptom;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.DeleteAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointments;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSkills;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetSpecialists;
import ch.privirix.threesixty.app.api.appointment.endpoints.RescheduleAppointment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.appointments.MedicalSkill;
import ch.privirix.threesixty.app.models.appointments.Skills;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking through AppointmentApi: slots, booking, the list, symptoms, reschedule and cancel. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentApiTest {

    /**
     * Serves two purposes: it is looked up in the languages the skills report, and it is sent as
     * the language of the specialist and slot queries. The lookup relies on contains, so Language
     * equality decides the match.
     */
    private static final Language GERMAN = new Language("de", "Deutsch");

    @BeforeClass
    public static void host() {
        // Runs once before any test in the class; every call below needs the host running.
        AppHost.start();
    }

    @Test
    public void bookRescheduleAndCancel() {
        // The returned profile's id scopes the specialist, booking, symptom, list and slot
        // requests below.
        Profile profile = ApiSession.login();
        AppointmentApi api = new AppointmentApi();
        Skills skills = call(GetSkills.Callback.class, api::getSkills);
        assertTrue(skills.listLanguages(RuntimeEnvironment.getApplication()).contains(GERMAN));
        MedicalSkill specialities = call(GetSpecialists.Callback.class, c -> api.getSpecialists(new GetSpecialists.Request(profile.getId(), GERMAN), c));
        // Finds the speciality whose value is DERMATOLOGY and checks its German display name.
        // get() throws if no entry has that value, which fails the test.
        assertEquals("Dermatologie", specialities.medicalSpecialities.stream().filter(s -> "DERMATOLOGY".equals(s.value)).findFirst().get().name);

        // The query must return at least two slots. The first is booked and the second becomes the
        // reschedule target; a shorter list throws IndexOutOfBoundsException.
        List<AppointmentSlot> slots = slots(api, profile);
        AppointmentSlot first = slots.get(0), second = slots.get(1);
        // Carries the symptom text plus empty attachment-id and chat-entry arrays, so the reason
        // holds only text.
        CreateAppointment.ReasonForEncounterRequest reason = new CreateAppointment.ReasonForEncounterRequest(
                profile.getId(), false, "Kopfschmerzen seit gestern", new String[0], new ChatEntry[0], null, null);
        // Books the first slot for DERMATOLOGY. The checks below show it comes back on that slot's
        // date, as a video appointment, with the German speciality name.
        AppointmentInfo booked = call(CreateAppointment.Callback.class, c -> api.createAppointment(new CreateAppointment.Request(null, reason,
                first, true, false, false, false, null, null, false, null, "DERMATOLOGY", null, null), c));
        assertEquals(first.date(), booked.slotDate());
        assertTrue(booked.isVideoChannel());
        assertEquals("Dermatologie", booked.getMedicalSpecialityName());
        // A fresh slot query must no longer include the booked slot. Slots are compared by id.
        assertFalse("a booked slot is no longer offered", ids(slots(api, profile)).contains(first.id()));

        // Adds a second symptom after booking; it appears later in the detail after the original
        // reason text.
        call(AddSymptom.Callback.class, c -> api.addSymptom(booked.id(), new AddSymptom.Request(profile.getId(), "Fieber"), c));
        List<Appointment> pending = pending(api, profile);
        // Exactly one pending appointment is expected, so the profile must have no other pending
        // appointments at this point.
        assertEquals(1, pending.size());
        Appointment listed = pending.get(0);
        assertEquals(booked.id(), listed.getId());
        assertEquals(Appointment.Status.PENDING, listed.getStatus());
        assertTrue(listed.isCancellable());

        // Moves the same appointment, still addressed by booked.id(), to the second slot. The flag
        // passed here makes the result a non-video appointment, as the next check shows.
        AppointmentInfo moved = call(RescheduleAppointment.Callback.class, c -> api.rescheduleAppointment(booked.id(),
                new RescheduleAppointment.Request(profile.getId(), second, false, false, null), c));
        assertEquals(second.date(), moved.slotDate());
        assertFalse(moved.isVideoChannel());
        Appointment detail = call(GetAppointment.Callback.class, c -> api.getAppointment(new GetAppointment.Request(booked.id()), c));
        // After a reschedule, the planned time follows the new slot while the initial time keeps
        // the date of the first booking.
        assertEquals(second.date(), detail.getPlannedTime());
        assertEquals(first.date(), detail.getInitialTime());
        // Worked example: the reason "Kopfschmerzen seit gestern" and the added "Fieber" each
        // become a line starting with "- ", joined by a newline in the order they were added.
        assertEquals("- Kopfschmerzen seit gestern\n- Fieber", detail.getReason().getSymptomsWithDash());
        // Rescheduling releases the first slot back into the offer and takes the second one out.
        List<String> offered = ids(slots(api, profile));
        assertTrue("the slot left is offered again", offered.contains(first.id()));
        assertFalse(offered.contains(second.id()));

        // After cancelling, the appointment leaves the pending list but can still be fetched, now
        // marked as cancelled.
        call(DeleteAppointment.Callback.class, c -> api.deleteAppointment(new DeleteAppointment.Request(booked.id()), c));
        assertTrue(pending(api, profile).isEmpty());
        Appointment cancelled = call(GetAppointment.Callback.class, c -> api.getAppointment(new GetAppointment.Request(booked.id()), c));
        assertTrue(cancelled.isCancelled());
        // Deleting the same appointment a second time is refused with CONFLICT rather than
        // succeeding silently.
        RequestError again = ApiSession.error(DeleteAppointment.Callback.class, c -> api.deleteAppointment(new DeleteAppointment.Request(booked.id()), c));
        assertEquals(RequestError.Type.CONFLICT, again.getType());
    }

    /**
     * Returns only the profile's pending appointments, via the PENDING_ONLY filter.
     */
    private static List<Appointment> pending(AppointmentApi api, Profile profile) {
        return call(GetAppointments.Callback.class, c -> api.getAppointments(
                new GetAppointments.Request(GetAppointments.Request.Filter.PENDING_ONLY, profile.getId()), c));
    }

    /**
     * Always sends the same query (German, profile, DERMATOLOGY), so results from different calls
     * can be compared slot for slot.
     */
    private static List<AppointmentSlot> slots(AppointmentApi api, Profile profile) {
        AppointmentSlots slots = call(GetAppointmentSlots.Callback.class, c -> api.getAppointmentSlots(
                new GetAppointmentSlots.Request(GERMAN, null, profile.getId(), true, "DERMATOLOGY"), c));
        return slots.slots();
    }

    /**
     * Reduces slots to their ids so the checks compare by id rather than by how AppointmentSlot
     * objects compare.
     */
    private static List<String> ids(List<AppointmentSlot> slots) {
        return slots.stream().map(AppointmentSlot::id).collect(Collectors.toList());
    }
}
