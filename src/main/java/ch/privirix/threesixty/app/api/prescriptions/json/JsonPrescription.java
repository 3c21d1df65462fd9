/*
 * Builds a Prescription from its JSON form. The date string is converted by
 * DateFormat.timestampFull, the medications array by Json.list, and the delivery and profile
 * blocks by Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.prescriptions.Prescription;

import com.calvetro.javautils.Json;

public class JsonPrescription implements Json.JsonToObject<Prescription> {
    public String id, date;
    public JsonMedications[] medications;
    public JsonPharmacyDelivery pharmacyDelivery;
    public JsonPrescriptionProfile profile;

    @Override
    public Prescription object() {
        return new Prescription(id, Json.list(medications), DateFormat.timestampFull(date), Json.jsonToObject(pharmacyDelivery), Json.jsonToObject(profile));
    }

}
