/*
 * Builds a one-pharmacy search result for the prescription endpoints. getPharmacies does all
 * construction inside the lambda it hands to Server.call, so the data is created only when that
 * lambda runs. getMockPharmaciesWithPlace pairs a location with the list from getMockPharmacies,
 * which is public and returns a new list on every call. The single pharmacy offers home delivery,
 * with a default slot and three option slots, and has two opening ranges.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPharmacies;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.prescriptions.Delivery;
import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;
import ch.privirix.threesixty.app.models.prescriptions.PrivirixLocation;
import ch.privirix.threesixty.app.models.prescriptions.OpeningHoursOfTheDay;
import ch.privirix.threesixty.app.models.prescriptions.PharmaciesWithPlace;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;
import ch.privirix.threesixty.app.models.prescriptions.Slot;

import java.util.ArrayList;
import java.util.List;

public class PharmacyMock {
    public static void getPharmacies(final GetPharmacies.Callback callback) {
        Server.call(() -> callback.success(getMockPharmaciesWithPlace()), 0.5f);
    }

    private static PharmaciesWithPlace getMockPharmaciesWithPlace() {
        // The casts narrow double to float, so the stored coordinates carry only float precision;
        // they equal the pharmacy's own location set below.
        final PrivirixLocation privirixLocation = new PrivirixLocation((float) 52.50676, (float) 13.284308);
        return new PharmaciesWithPlace(privirixLocation, getMockPharmacies());
    }

    public static List<Pharmacy> getMockPharmacies() {
        OpeningHoursOfTheDay openingHoursOfTheDay1 = new OpeningHoursOfTheDay("08:00", "12:00");
        OpeningHoursOfTheDay openingHoursOfTheDay2 = new OpeningHoursOfTheDay("14:00", "20:00");

        // The two ranges go in morning first, then afternoon, leaving a gap between 12:00 and
        // 14:00.
        List<OpeningHoursOfTheDay> openingHours = new ArrayList<>();
        openingHours.add(openingHoursOfTheDay1);
        openingHours.add(openingHoursOfTheDay2);

        // Start and end are the same instant, so the default slot has zero length, unlike every
        // option slot.
        Slot defaultTimeSlotOption = new Slot(DateFormat.timestampFull("2020-05-19T08:21:05.266Z"),
                DateFormat.timestampFull("2020-05-19T08:21:05.266Z"));

        List<Slot> slotOptions = new ArrayList<>();

        // The option slots are contiguous, each starting where the previous one ends; they last
        // 60, 60 and 40 seconds in turn.
        slotOptions.add(new Slot(DateFormat.timestampFull("2020-05-19T08:21:05.266Z"),
                DateFormat.timestampFull("2020-05-19T08:22:05.266Z")));

        slotOptions.add(new Slot(DateFormat.timestampFull("2020-05-19T08:22:05.266Z"),
                DateFormat.timestampFull("2020-05-19T08:23:05.266Z")));

        slotOptions.add(new Slot(DateFormat.timestampFull("2020-05-19T08:23:05.266Z"),
                DateFormat.timestampFull("2020-05-19T08:23:45.266Z")));

        // The HomeDelivery gets a true flag and two null trailing arguments, and is wrapped in a
        // Delivery before it reaches the Pharmacy.
        HomeDelivery delivery = new HomeDelivery(defaultTimeSlotOption,
                true, slotOptions,"Some notes", null, null);
        Delivery delivery1 = new Delivery(delivery);
        Pharmacy pharmacy1 = new Pharmacy("Apotheke am Hackeschen Markt",
                delivery1,
                "1",
                new PrivirixLocation((float)52.50676, (float)13.284308),
                "Friedrichstrasse 113A",
                openingHours,
                "0041000000000");

        List<Pharmacy> pharmacies = new ArrayList<>();
        pharmacies.add(pharmacy1);

        return pharmacies;
    }
}
