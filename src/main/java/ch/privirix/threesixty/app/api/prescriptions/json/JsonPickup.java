/*
 * Converts a pickup entry from JSON into a Pickup that holds only its code string.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.Pickup;

import com.calvetro.javautils.Json;

public class JsonPickup implements Json.JsonToObject<Pickup> {
    public String code;

    @Override
    public Pickup object() {
        return new Pickup(code);
    }
}
