/*
 * Maps a place from JSON to a Place. Distance is a boxed Integer, so an absent value stays null
 * rather than becoming zero.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.Place;

import com.calvetro.javautils.Json;

public class JsonPlace implements Json.JsonToObject<Place> {
    public String id, name;
    public Integer distance;

    @Override
    public Place object() {
        return new Place(id, name, distance);
    }
}
