/*
 * Maps one chat history entry onto ChatEntry, converting its user part and its bot part separately
 * through Json.jsonToObject.
 */
package ch.privirix.threesixty.app.api.appointment.json.aida;

import ch.privirix.threesixty.app.models.aida.ChatEntry;

import com.calvetro.javautils.Json;

public class JsonChatEntry implements Json.JsonToObject<ChatEntry>
{
    public JsonChatEntryUser user;
    public JsonChatEntryBot bot;

    @Override
    public ChatEntry object()
    {
        return new ChatEntry(Json.jsonToObject(user), Json.jsonToObject(bot));
    }
}
