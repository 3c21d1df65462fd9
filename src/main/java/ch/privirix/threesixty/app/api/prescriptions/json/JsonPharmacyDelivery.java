/*
 * Assembles a PharmacyDelivery from JSON. The home-delivery, pharmacy and pickup blocks are each
 * converted with Json.jsonToObject, while status and type already arrive as PharmacyDelivery
 * enums.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.PharmacyDelivery;

import com.calvetro.javautils.Json;

public class JsonPharmacyDelivery implements Json.JsonToObject<PharmacyDelivery> {
    public PharmacyDelivery.Status status;
    public PharmacyDelivery.Type type;
    public JsonPharmacy pharmacy;
    public JsonPickup pickup;
    public JsonHomeDelivery homeDelivery;

    @Override
    public PharmacyDelivery object() {
        return new PharmacyDelivery(Json.jsonToObject(homeDelivery), Json.jsonToObject(pharmacy), Json.jsonToObject(pickup), status, type);
    }

}
