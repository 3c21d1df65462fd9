/*
 * Converts a parsed treatment period into a TreatmentPeriod. The nested plan, profile and care
 * provider become models through Json.jsonToObject, and the from and to strings become timestamps.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.api.profile.json.JsonProfileName;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.plans.TreatmentPeriod;

import com.calvetro.javautils.Json;

public class JsonTreatmentPeriod implements Json.JsonToObject<TreatmentPeriod>
{
    public Long id;
    public JsonTreatmentPlanInfo plan;
    public JsonProfileName profile;
    public JsonCareProvider careProvider;
    public String from;
    public String to;
    public String type;
    public String category;
    public Boolean deputyAllowed;

    @Override
    public TreatmentPeriod object()
    {
        // A missing deputyAllowed counts as false: null gives false, while true and false pass
        // through, so the model never receives null here.
        return new TreatmentPeriod(id, Json.jsonToObject(plan), Json.jsonToObject(profile), Json.jsonToObject(careProvider), DateFormat.timestampFull(from), DateFormat.timestampFull(to), type, category, (deputyAllowed != null) && deputyAllowed);
    }
}
