/*
 * Converts one medication entry from JSON into a Medication that carries only its name.
 */
package ch.privirix.threesixty.app.api.prescriptions.json;

import ch.privirix.threesixty.app.models.prescriptions.Medication;

import com.calvetro.javautils.Json;

public class JsonMedications implements Json.JsonToObject<Medication> {
    public String name;

    @Override
    public Medication object() {
        return new Medication(name);
    }
}
