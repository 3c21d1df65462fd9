/*
 * Converts a pharmacy pickup from JSON into a PharmacyPickup. The nested pharmacy is translated,
 * and the pickup code and the enum status pass through unchanged.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.PharmacyPickup;

import com.calvetro.javautils.Json;

public class JsonPharmacyPickup implements Json.JsonToObject<PharmacyPickup> {

    public JsonPharmacy pharmacy;
    public PharmacyPickup.Status status;
    public String pickUpCode;

    @Override
    public PharmacyPickup object() {
        return new PharmacyPickup(Json.jsonToObject(pharmacy), pickUpCode, status);
    }

}
