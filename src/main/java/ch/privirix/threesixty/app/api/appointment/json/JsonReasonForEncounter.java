/*
 * Maps the reason-for-encounter payload onto ReasonForEncounter, which combines a profile summary,
 * symptom strings, an attachment count and the chat history held in aidaChat.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.api.appointment.json.aida.JsonChatEntry;
import ch.privirix.threesixty.app.api.profile.json.JsonProfileInfo;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;

import com.calvetro.javautils.Json;

public class JsonReasonForEncounter implements Json.JsonToObject<ReasonForEncounter>
{
    public String[] symptoms;
    public JsonProfileInfo profile;
    public Integer numberOfAttachments;
    public JsonChatEntry[] aidaChat;

    @Override
    public ReasonForEncounter object()
    {
        // The constructor order differs from the field order: the converted profile comes first,
        // then symptoms. aidaChat becomes a list of chat entries via Json.list.
        return new ReasonForEncounter(
                Json.jsonToObject(profile),
                symptoms,
                numberOfAttachments,
                Json.list(aidaChat)
        );
    }
}
