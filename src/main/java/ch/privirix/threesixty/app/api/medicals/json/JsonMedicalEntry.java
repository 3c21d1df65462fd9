/*
 * Pairs an entry type with its answers and converts both into a MedicalEntry, turning the answer
 * array into a list of answer models through Json.list.
 */
package ch.privirix.threesixty.app.api.medicals.json;

import ch.privirix.threesixty.app.models.medicals.MedicalEntry;

import com.calvetro.javautils.Json;

public class JsonMedicalEntry implements Json.JsonToObject<MedicalEntry>
{
    public String type;
    public JsonMedicalAnswer[] answers;

    public JsonMedicalEntry(String type, JsonMedicalAnswer[] answers)
    {
        this.type = type;
        this.answers = answers;
    }

    @Override
    public MedicalEntry object()
    {
        return new MedicalEntry(type, Json.list(answers));
    }
}
