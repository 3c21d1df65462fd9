/*
 * Maps a prescription profile from JSON to a PrescriptionProfile. The default delivery address and
 * the location are converted through Json.jsonToObject, and the boxed Long id stays null when
 * absent.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.PrescriptionProfile;

import com.calvetro.javautils.Json;

public class JsonPrescriptionProfile implements Json.JsonToObject<PrescriptionProfile> {
    public Long id;
    public JsonDefaultDeliveryAddress defaultDeliveryAddress;
    public String firstName, lastName, hexColorCode;
    public JsonLocation location;

    @Override
    public PrescriptionProfile object() {
        return new PrescriptionProfile(id, Json.jsonToObject(defaultDeliveryAddress), firstName, lastName, Json.jsonToObject(location), hexColorCode);
    }
}
