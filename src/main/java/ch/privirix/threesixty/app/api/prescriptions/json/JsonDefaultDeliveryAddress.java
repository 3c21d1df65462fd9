/*
 * Maps a delivery address read from JSON onto a DeliveryAddress. Its six string fields go straight
 * to the model constructor without checks or defaults.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.DeliveryAddress;

import com.calvetro.javautils.Json;

public class JsonDefaultDeliveryAddress implements Json.JsonToObject<DeliveryAddress> {
    public String city, country, phoneNumber, recipientName, street, zipCode;

    @Override
    public DeliveryAddress object() {
        return new DeliveryAddress(city, country, phoneNumber, recipientName, street, zipCode);
    }
}
