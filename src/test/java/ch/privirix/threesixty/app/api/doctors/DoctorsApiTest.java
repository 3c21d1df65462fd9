/*
 * Drives one end-to-end scenario against the app host, which is started once per class: log in,
 * book the first pediatric slot, shift the clock so the appointment counts as over, rate it, then
 * read and delete favourite doctors. Each step goes through ApiSession.call, which hands a
 * callback of the given endpoint type to the lambda and yields what that callback delivers.
 * ApiSession.error is used where a RequestError is expected instead. The steps depend on their
 * order: the rating only becomes pending once the clock offset is set, and the favourite only
 * exists after the rating.
 */
package ch.privirix.threesixty.app.api.doctors;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.appointment.endpoints.GetAppointmentSlots;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctor;
import ch.privirix.threesixty.app.api.doctors.endpoints.DeleteFavoriteDoctorForProfile;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctor;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctors;
import ch.privirix.threesixty.app.api.doctors.endpoints.GetFavoriteDoctorsForProfile;
import ch.privirix.threesixty.app.api.rating.RatingApi;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRating;
import ch.privirix.threesixty.app.api.rating.endpoints.GetPendingRatings;
import ch.privirix.threesixty.app.api.rating.endpoints.RateAppointment;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;
import ch.privirix.threesixty.app.models.profiles.Profile;
import ch.privirix.threesixty.app.models.ratings.Rating;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourite doctors through DoctorsApi: a doctor becomes one by rating a finished appointment (RatingApi). */
@RunWith(RobolectricTestRunner.class)
public class DoctorsApiTest {

    @BeforeClass
    public static void host() {
        // Started once for the whole class; every API call in the test relies on it.
        AppHost.start();
    }

    @Test
    public void ratedDoctorBecomesFavourite() {
        Profile profile = ApiSession.login();
        AppointmentApi appointments = new AppointmentApi();
        // Asks for pediatric slots in Italian for the logged-in profile; the list must be
        // non-empty because the booking below takes index 0.
        AppointmentSlots slots = call(GetAppointmentSlots.Callback.class, c -> appointments.getAppointmentSlots(
                new GetAppointmentSlots.Request(new Language("it", "Italiano"), null, profile.getId(), false, "PEDIATRICS"), c));
        // Books the first slot with a cough as the reason and every option flag false. The doctor
        // of this booking is the one later expected as the only favourite.
        AppointmentInfo booked = call(CreateAppointment.Callback.class, c -> appointments.createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profile.getId(), false, "Husten", new String[0], new ChatEntry[0], null, null),
                slots.slots().get(0), false, false, false, false, null, null, false, null, null, null, null), c));
        assertEquals("Dr. med. Sara Rossi", booked.doctor().getFullName());
        RatingApi ratings = new RatingApi();
        // Right after booking nothing is pending, because the appointment still lies ahead. The
        // cast gives the untyped result a type for length, since there is no variable to infer it
        // from.
        assertEquals(0, ((Long[]) call(GetPendingRatings.Callback.class, ratings::getPendingRatings)).length);

        // Moves the clock five days ahead (5 * 24 * 60 = 7200 minutes), so the booked slot lies in
        // the past and a rating becomes due.
        System.setProperty("standin.clockOffsetMinutes", String.valueOf(5 * 24 * 60));
        try {
            assertArrayEquals("the appointment is over and waits for its rating", new Long[]{booked.id()},
                    call(GetPendingRatings.Callback.class, ratings::getPendingRatings));
            Rating pending = call(GetPendingRating.Callback.class, c -> ratings.getPendingRating(booked.id(), c));
            Doctor doctor = pending.doctor();
            assertEquals(booked.doctor().getId(), doctor.getId());
            // Rates the appointment, passing the doctor id taken from the pending rating.
            // Afterwards the appointment leaves the pending list and its doctor becomes a
            // favourite.
            call(RateAppointment.Callback.class, c -> ratings.rateAppointment(booked.id(), new RateAppointment.Request(5, true, profile.getId(), doctor.getId()), c));
            assertEquals(0, ((Long[]) call(GetPendingRatings.Callback.class, ratings::getPendingRatings)).length);
        } finally {
            // Cleared in finally so that a failing assertion does not leave the shifted clock in
            // place for later tests in the same JVM.
            System.clearProperty("standin.clockOffsetMinutes");
        }

        DoctorsApi api = new DoctorsApi();
        // Exactly one favourite is expected, namely the doctor just rated.
        List<Doctor> favourites = call(GetFavoriteDoctors.Callback.class, c -> api.getFavoriteDoctors(true, c));
        assertEquals(1, favourites.size());
        Doctor favourite = favourites.get(0);
        assertEquals("Dr. med. Sara Rossi", favourite.getFullName());
        assertEquals("it", favourite.getLanguage());
        // Expected true because the doctor still has free slots after one of them was booked.
        assertTrue("she still has free slots", favourite.isAvailable());
        List<Doctor> forProfile = call(GetFavoriteDoctorsForProfile.Callback.class, c -> api.getFavoriteDoctorsForProfile(profile.getId(), false, c));
        assertEquals(favourite.getId(), forProfile.get(0).getId());
        // The detail request takes the id as an int, hence intValue on the Long id.
        Doctor detail = call(GetFavoriteDoctor.Callback.class, c -> api.getFavoriteDoctor(new GetFavoriteDoctor.Request(favourite.getId().intValue(), profile.getId()), c));
        assertEquals("Pädiatrie", detail.getSpeciality());

        // Removes the favourite for this profile. Afterwards the account-wide list is empty, and
        // deleting the same doctor through the other endpoint yields NOT_FOUND, which shows that
        // the first delete really removed it.
        call(DeleteFavoriteDoctorForProfile.Callback.class, c -> api.deleteFavoriteDoctorForProfile(profile.getId(),
                new DeleteFavoriteDoctorForProfile.Request(favourite.getId()), c));
        assertTrue(((List<?>) call(GetFavoriteDoctors.Callback.class, c -> api.getFavoriteDoctors(false, c))).isEmpty());
        RequestError gone = ApiSession.error(DeleteFavoriteDoctor.Callback.class, c -> api.deleteFavoriteDoctor(new DeleteFavoriteDoctor.Request(favourite.getId()), c));
        assertEquals(RequestError.Type.NOT_FOUND, gone.getType());
    }
}
