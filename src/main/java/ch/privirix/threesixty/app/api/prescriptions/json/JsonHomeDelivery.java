/*
 * Builds a HomeDelivery model from its JSON form. The current slot and the delivery address go
 * through Json.jsonToObject, the next-slot array goes through Json.list, and the remaining values
 * pass unchanged.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.HomeDelivery;

import com.calvetro.javautils.Json;

public class JsonHomeDelivery implements Json.JsonToObject<HomeDelivery> {
    public Boolean enabled;
    public String note, pharmacyId;
    public JsonDefaultDeliveryAddress deliveryAddress;
    public JsonSlot slot;
    public JsonSlot[] nextSlots;

    @Override
    public HomeDelivery object() {
        return new HomeDelivery(Json.jsonToObject(slot), enabled, Json.list(nextSlots), note, pharmacyId, Json.jsonToObject(deliveryAddress));
    }
}
