/*
 * Holds the fields of a case as read from JSON and builds a Case model from them, turning the
 * created text into a timestamp through DateFormat.timestampFull and the nested appointments and
 * reason through the Json helpers.
 */
package ch.privirix.threesixty.app.api.cases.json;

import ch.privirix.threesixty.app.api.appointment.json.JsonAppointment;
import ch.privirix.threesixty.app.api.appointment.json.JsonReasonForEncounter;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.cases.Case;

import com.calvetro.javautils.Json;

public class JsonCase implements Json.JsonToObject<Case>
{
    public Long caseId;
    public Long profileId;
    public String created;

    public JsonReasonForEncounter reason;

    public JsonAppointment[] appointments;

    @Override
    public Case object()
    {
        return new Case(caseId, profileId, DateFormat.timestampFull(created), Json.list(appointments), Json.jsonToObject(reason));
    }
}
