/*
 * Exercises the prescription flow for one profile. A booking yields a prescription, places and
 * pharmacies are searched by coordinates, and the prescription is sent to a pharmacy for pickup
 * and then cancelled. Home delivery is then tried first at a pharmacy without it and then at one
 * with it. After each change the test re-reads the prescription through prescriptions instead of
 * trusting the local object, because status, type and delivery details are set by the server. The
 * Prescription object from the first read is passed to the later calls unchanged.
 */
package ch.privirix.threesixty.app.api.prescriptions;

import ch.privirix.threesixty.app.AppHost;
import ch.privirix.threesixty.app.api.ApiSession;
import ch.privirix.threesixty.app.api.appointment.AppointmentApi;
import ch.privirix.threesixty.app.api.appointment.endpoints.CreateAppointment;
import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignHomeDelivery;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignPharmacy;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.CancelPharmacyPickUp;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPharmacies;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPlaces;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.models.aida.ChatEntry;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.models.prescriptions.PharmaciesWithPlace;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Place;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.prescriptions.Slot;
import ch.privirix.threesixty.app.models.profiles.Profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static ch.privirix.threesixty.app.api.ApiSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Prescriptions through PrescriptionsApi: places and pharmacies nearby, pickup, cancel, home delivery. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionsApiTest {

    @BeforeClass
    public static void host() {
        AppHost.start();
    }

    @Test
    public void pickupCancelAndHomeDelivery() {
        Profile profile = ApiSession.login();
        // Books without a slot using the flags set here, and a prescription is expected to exist
        // right after.
        call(CreateAppointment.Callback.class, c -> new AppointmentApi().createAppointment(new CreateAppointment.Request(null,
                new CreateAppointment.ReasonForEncounterRequest(profile.getId(), false, "Asthma", new String[0], new ChatEntry[0], null, null),
                null, false, false, false, true, null, null, true, null, null, null, null), c));
        PrescriptionsApi api = new PrescriptionsApi();
        Prescription prescription = prescriptions(api).get(0);
        // A new prescription has not been sent anywhere yet.
        assertEquals(PharmacyDelivery.Status.NOT_SENT, prescription.getPharmacyDelivery().getStatus());

        // Searches places matching "zür" from the point 46.948, 7.4474. The first hit's distance
        // must lie within 5 000 of 95 000.
        List<Place> places = call(GetPlaces.Callback.class, c -> api.getPlaces(new GetPlaces.Request(46.948f, 7.4474f, "zür"), c));
        assertEquals("Zürich", places.get(0).getName());
        assertEquals(95_000, places.get(0).getDistance(), 5_000);
        // Pharmacies within 2000 of the place, nearest first. Only P-1 and P-2 fall inside, so a
        // pharmacy near the starting coordinates is left out.
        PharmaciesWithPlace zurich = call(GetPharmacies.Callback.class, c -> api.getPharmacies(GetPharmacies.Request.withPlace(places.get(0), 2000), c));
        assertEquals("nearest first, Bern out of reach", List.of("P-1", "P-2"), zurich.getPharmacies().stream().map(Pharmacy::getId).collect(Collectors.toList()));
        // The same radius around coordinates close to the start yields a different nearest
        // pharmacy, which shows that the search is centred on the given point.
        PharmaciesWithPlace bern = call(GetPharmacies.Callback.class, c -> api.getPharmacies(GetPharmacies.Request.withLatLon(46.95f, 7.45f, 2000), c));
        assertEquals("Zytglogge Apotheke", bern.getPharmacies().get(0).getName());

        // Index 1 is the second-nearest pharmacy. It has no home delivery, which the CONFLICT
        // below relies on.
        Pharmacy limmatquai = zurich.getPharmacies().get(1);
        call(AssignPharmacy.Callback.class, c -> api.assignPharmacy(prescription, limmatquai, c));
        // Assigning sets the type to PICKUP and the status to SENT_TO_PHARMACY, and issues a
        // pickup code.
        PharmacyDelivery pickup = prescriptions(api).get(0).getPharmacyDelivery();
        assertEquals(PharmacyDelivery.Type.PICKUP, pickup.getType());
        assertEquals(PharmacyDelivery.Status.SENT_TO_PHARMACY, pickup.getStatus());
        assertEquals("Apotheke am Limmatquai", pickup.getPharmacy().getName());
        assertNotNull(pickup.getPickup().getCode());
        call(CancelPharmacyPickUp.Callback.class, c -> api.cancelPharmacyPickUp(prescription, c));
        // Cancelling the pickup returns the status to NOT_SENT.
        assertEquals(PharmacyDelivery.Status.NOT_SENT, prescriptions(api).get(0).getPharmacyDelivery().getStatus());

        assertFalse(limmatquai.hasHomeDelivery());
        Pharmacy bahnhof = zurich.getPharmacies().get(0);
        assertTrue(bahnhof.hasHomeDelivery());
        // The first delivery slot of the nearest pharmacy is offered to both pharmacies below, so
        // the only difference between the two requests is whether the pharmacy supports home
        // delivery.
        Slot slot = bahnhof.getFirstHomeDeliverySlot();
        DeliveryAddress address = new DeliveryAddress("Zürich", "CH", null, "Test Person", "Seestrasse 1", "8002");
        String profileId = String.valueOf(profile.getId());
        // Home delivery at a pharmacy that offers none is refused with CONFLICT, which leaves the
        // prescription open for the request that follows.
        RequestError refused = ApiSession.error(AssignHomeDelivery.Callback.class, c -> api.assignHomeDelivery(profileId, prescription.getId(),
                new AssignHomeDelivery.Request(limmatquai.getId(), address, slot.toJsonSlot()), c));
        assertEquals(RequestError.Type.CONFLICT, refused.getType());
        call(AssignHomeDelivery.Callback.class, c -> api.assignHomeDelivery(profileId, prescription.getId(),
                new AssignHomeDelivery.Request(bahnhof.getId(), address, slot.toJsonSlot()), c));
        PharmacyDelivery delivery = prescriptions(api).get(0).getPharmacyDelivery();
        assertEquals(PharmacyDelivery.Type.HOME_DELIVERY, delivery.getType());
        // The re-read slot and address are new instances, so these checks need equals on Slot and
        // DeliveryAddress to compare values.
        assertEquals(slot, delivery.getHomeDelivery().getSlot());
        assertEquals(address, delivery.getHomeDelivery().getDeliveryAddress());
    }

    /**
     * Re-reads all prescriptions; the test treats the first one as the prescription created by the
     * booking.
     */
    private static List<Prescription> prescriptions(PrescriptionsApi api) {
        return call(GetPrescriptions.Callback.class, api::getPrescriptions);
    }
}
