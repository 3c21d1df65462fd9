/*
 * Holds a symptom's id and name as parsed from JSON and passes both unchanged into a Symptom.
 */
package ch.privirix.threesixty.app.api.aida.json;

import ch.privirix.threesixty.app.models.aida.Symptom;

import com.calvetro.javautils.Json;

public class JsonSymptom implements Json.JsonToObject<Symptom>
{
    public String aiteId;
    public String name;

    @Override
    public Symptom object()
    {
        return new Symptom(aiteId, name);
    }
}
