/*
 * Wraps a parsed home-delivery block in a Delivery model, after converting the nested
 * JsonHomeDelivery through Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.Delivery;

import com.calvetro.javautils.Json;

public class JsonDelivery implements Json.JsonToObject<Delivery> {

    public JsonHomeDelivery homeDelivery;

    @Override
    public Delivery object() {
        return new Delivery(Json.jsonToObject(homeDelivery));
    }

}
