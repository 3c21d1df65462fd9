/*
 * Returns one fixed place through Server.call. As in PharmacyMock, the list is built inside the
 * lambda, so it is created only when Server.call runs it.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.prescriptions.endpoints.GetPlaces;
import ch.privirix.threesixty.app.models.prescriptions.Place;

import java.util.ArrayList;
import java.util.List;

public class PlaceMock {
    public static void getPlaces(final GetPlaces.Callback callback) {
        Server.call(() -> callback.success(getMockPlaces()), 0.5f);
    }

    public static List<Place> getMockPlaces() {
        Place place1 = new Place("1", "Berlin", 100);

        List<Place> places = new ArrayList<>();
        places.add(place1);

        return places;
    }
}
