/*
 * Builds a Pharmacy model from its JSON form. The nested delivery and location are converted with
 * Json.jsonToObject, the opening-hours array with Json.list, and the plain strings pass unchanged.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;

import com.calvetro.javautils.Json;

public class JsonPharmacy implements Json.JsonToObject<Pharmacy> {
    public String id, name, address;
    public JsonDelivery delivery;
    public JsonLocation location;
    public JsonOpeningHoursOfTheDay[] openingHoursOfTheDay;
    String phoneNumber;

    @Override
    public Pharmacy object() {
        return new Pharmacy(address, Json.jsonToObject(delivery), id, Json.jsonToObject(location), name, Json.list(openingHoursOfTheDay), phoneNumber);
    }
}
