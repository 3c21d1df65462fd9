/*
 * Holds one allergy as parsed from JSON and turns its label and value into an Allergy model.
 */
package ch.privirix.threesixty.app.api.medicals.json;

import ch.privirix.threesixty.app.models.medicals.Allergy;

import com.calvetro.javautils.Json;

public class JsonAllergy implements Json.JsonToObject<Allergy>
{
    public String label;
    public String value;

    @Override
    public Allergy object()
    {
        return new Allergy(label, value);
    }
}
