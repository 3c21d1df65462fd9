/*
 * Turns one parsed recommendation into a Recommendation. The created timestamp is parsed with
 * DateFormat.timestampFull and the nested doctor is converted through Json.jsonToObject, while the
 * four text fields pass unchanged.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.plans.Recommendation;

import com.calvetro.javautils.Json;

public class JsonRecommendation implements Json.JsonToObject<Recommendation>
{
    public String created;
    public String recommendation;
    public String medication;
    public String followUp;
    public String workIncapacity;
    public JsonDoctor doctor;

    @Override
    public Recommendation object()
    {
        return new Recommendation(DateFormat.timestampFull(created), recommendation, medication, followUp, workIncapacity, Json.jsonToObject(doctor));
    }
}
