/*
 * Holds one chronic disease entry as parsed from JSON and converts its label and value into a
 * ChronicDisease model.
 */
package ch.privirix.threesixty.app.api.medicals.json;

import ch.privirix.threesixty.app.models.medicals.ChronicDisease;

import com.calvetro.javautils.Json;

public class JsonChronicDisease implements Json.JsonToObject<ChronicDisease>
{
    public String label;
    public String value;

    @Override
    public ChronicDisease object()
    {
        return new ChronicDisease(label, value);
    }
}
