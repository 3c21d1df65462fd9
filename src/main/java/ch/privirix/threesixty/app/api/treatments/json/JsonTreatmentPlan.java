/*
 * Converts a parsed treatment plan, with its recommendations, care providers and chat entries,
 * into the TreatmentPlan that GetTreatmentPlan delivers to its callback. Nested arrays go through
 * Json.list and the profile through Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.api.appointment.json.aida.JsonChatEntry;
import ch.privirix.threesixty.app.api.profile.json.JsonProfileInfo;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.plans.TreatmentPlan;

import com.calvetro.javautils.Json;

public class JsonTreatmentPlan implements Json.JsonToObject<TreatmentPlan>
{
    public Long id;
    public String type;
    public String subject;
    public JsonProfileInfo profile;
    public Boolean newRecommendation;
    public Boolean newPlan;
    public String from;
    public String to;
    public String created;
    public String updated;
    public JsonRecommendation[] recommendations;
    public JsonCareProvider[] careProviders;
    public Boolean extendable;
    public JsonChatEntry[] aidaChat;

    @Override
    public TreatmentPlan object()
    {
        // type is upper-cased before Enum.valueOf, so "abc" becomes "ABC" and must then match a
        // constant name exactly; a null type reaches valueOf as null, which throws, as does an
        // unknown name. Each date is parsed only when present and stays null otherwise. newPlan is
        // passed before newRecommendation, the reverse of the field order.
        return new TreatmentPlan(id, TreatmentPlan.Type.valueOf(type != null ? type.toUpperCase() : null), subject, Json.jsonToObject(profile),
                newPlan, newRecommendation,
                from == null ? null : DateFormat.timestampFull(from), to == null ? null : DateFormat.timestampFull(to),
                created == null ? null : DateFormat.timestampFull(created), updated == null ? null : DateFormat.timestampFull(updated),
                Json.list(recommendations), Json.list(careProviders), extendable, Json.list(aidaChat));
    }
}
