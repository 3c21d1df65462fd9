/*
 * Converts a location plus its list of pharmacies from JSON into a PharmaciesWithPlace model. The
 * location and each pharmacy are translated through Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.PharmaciesWithPlace;
import ch.privirix.threesixty.app.models.prescriptions.Pharmacy;

import com.calvetro.javautils.Json;

import java.util.ArrayList;
import java.util.List;

public class JsonPharmaciesWithPlace implements Json.JsonToObject<PharmaciesWithPlace> {

    public JsonLocation location;
    public List<JsonPharmacy> pharmacies;

    @Override
    public PharmaciesWithPlace object() {
        // The model always receives a list: when the JSON has no pharmacies list, it gets this
        // empty one instead of null.
        List<Pharmacy> pharmacies = new ArrayList<>();

        if (this.pharmacies != null) {
            for (JsonPharmacy pharmacy : this.pharmacies) {
                pharmacies.add(Json.jsonToObject(pharmacy));
            }
        }

        return new PharmaciesWithPlace(Json.jsonToObject(location), pharmacies);
    }

}
