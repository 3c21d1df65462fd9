/*
 * Answers the prescription endpoints with fixed in-memory data, passing each callback to
 * Server.call with 0.5f as the second argument. Only getActivePrescriptions returns data. It
 * builds six prescriptions that step through each delivery state this file creates: none, pharmacy
 * pickup in two states, then home delivery in three. The pharmacy comes from PharmacyMock, and all
 * data is rebuilt on every request, so nothing carries over between calls.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.prescriptions.endpoints.AssignPharmacy;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.CancelPharmacyPickUp;
import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPrescriptions;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.Medication;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery;
import ch.privirix.threesixty.app.models.prescriptions.Pickup;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;
import ch.privirix.threesixty.app.models.prescriptions.PrescriptionProfile;
import ch.privirix.threesixty.app.models.prescriptions.Slot;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PrescriptionMock {

    /**
     * Reports success without storing any pharmacy choice, so later prescription lists do not
     * change.
     */
    public static void assignPharmacy(AssignPharmacy.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    /**
     * Reports success without touching any delivery, so later prescription lists do not change.
     */
    public static void cancelPharmacy(CancelPharmacyPickUp.Callback callback) {
        Server.call(callback::success, 0.5f);
    }

    /**
     * getMockPrescriptions runs inside the lambda, so the list is built only when that lambda
     * runs.
     */
    public static void getActivePrescriptions(GetPrescriptions.Callback callback) {
        Server.call(() -> callback.success(getMockPrescriptions()), 0.5f);
    }

    /**
     * Returns a new profile on every call, so the six prescriptions hold separate profile objects
     * with the same values.
     */
    private static PrescriptionProfile getMockPrescriptionProfile() {
        return new PrescriptionProfile(
                1L,
                new DeliveryAddress("Berlin", "Germany", "4930901820", "Nikolas", "Zamarizastrasa", "11121"),
                "MockFirstName1",
                "MockLastName1",
                new PrivirixLocation(52.5067600f, 13.2843080f),
                "#ff0000"
        );
    }

    private static List<Prescription> getMockPrescriptions() {
        // PharmacyMock must offer at least one pharmacy, or get throws; every delivery below uses
        // this same instance.
        Pharmacy pharmacy = PharmacyMock.getMockPharmacies().get(0);
        Medication medication1 = new Medication("Amoxicillin AL 1000 16 Filmtbl.");
        Medication medication2 = new Medication("Aspirin® 500 mg 20 überzogene Tabletten.");

        // This one medication list is passed to all six prescriptions.
        List<Medication> medication = new ArrayList<>();
        medication.add(medication1);
        medication.add(medication2);
        // Start and end come from two separate new DateTime() calls, so the slot covers at most
        // the short time between them. The same instance backs all three home deliveries.
        HomeDelivery homeDelivery = new HomeDelivery(
                new Slot(
                        new DateTime(),
                        new DateTime()
                ),
                false,
                null,
                null,
                null,
                null
        );

        // Pickup deliveries pass null for the home delivery part, while the home deliveries below
        // still carry a Pickup object.
        PharmacyDelivery pharmacyDeliveryPickUpInPreparation = new PharmacyDelivery(
                null,
                pharmacy,
                new Pickup( "Rhabarber376"),
                PharmacyDelivery.Status.IN_PREPARATION,
                PharmacyDelivery.Type.PICKUP
        );
        PharmacyDelivery pharmacyDeliveryPickUpReady = new PharmacyDelivery(
                null,
                pharmacy,
                new Pickup( "Rhabarber376"),
                PharmacyDelivery.Status.READY,
                PharmacyDelivery.Type.PICKUP
        );

        PharmacyDelivery pharmacyDeliveryHomeInPreparation = new PharmacyDelivery(
                homeDelivery,
                pharmacy,
                new Pickup( "banana"),
                PharmacyDelivery.Status.IN_PREPARATION,
                PharmacyDelivery.Type.HOME_DELIVERY
        );

        PharmacyDelivery pharmacyDeliveryHomeOnTheWay = new PharmacyDelivery(
                homeDelivery,
                pharmacy,
                new Pickup( "banana"),
                PharmacyDelivery.Status.ON_THE_WAY,
                PharmacyDelivery.Type.HOME_DELIVERY
        );

        PharmacyDelivery pharmacyDeliveryHomeDelivered = new PharmacyDelivery(
                homeDelivery,
                pharmacy,
                new Pickup( "banana"),
                PharmacyDelivery.Status.DELIVERED,
                PharmacyDelivery.Type.HOME_DELIVERY
        );




        // Prescription 1 has no delivery at all. Prescriptions 2 to 6 each attach one of the
        // deliveries above, in the order they were built, and all parse the same timestamp string.
        Prescription prescription1 = new Prescription(
                "1",
                medication,
                DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00"),
                null,
                getMockPrescriptionProfile()
        );

        Prescription prescription2 = new Prescription(
                "2",
                medication,
                DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00"),
                pharmacyDeliveryPickUpInPreparation,
                getMockPrescriptionProfile()
        );

        Prescription prescription3 = new Prescription(
                "3",
                medication,
                DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00"),
                pharmacyDeliveryPickUpReady,
                getMockPrescriptionProfile()
        );

        Prescription prescription4 = new Prescription(
                "4",
                medication,
                DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00"),
                pharmacyDeliveryHomeInPreparation,
                getMockPrescriptionProfile()
        );

        Prescription prescription5 = new Prescription(
                "5",
                medication,
                DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00"),
                pharmacyDeliveryHomeOnTheWay,
                getMockPrescriptionProfile()
        );

        Prescription prescription6 = new Prescription(
                "6",
                medication,
                DateFormat.timestampFull("2020-05-20T17:21:28.325+02:00"),
                pharmacyDeliveryHomeDelivered,
                getMockPrescriptionProfile()
        );

        // The result keeps prescription ids in order 1 to 6.
        List<Prescription> result = new ArrayList<>();

        result.add(prescription1);
        result.add(prescription2);
        result.add(prescription3);
        result.add(prescription4);
        result.add(prescription5);
        result.add(prescription6);

        return result;
    }

}
