/*
 * Maps the user side of a chat entry onto ChatEntryUser. The event name becomes an EventType. The
 * loose JSON objects data and customData are decoded key by key with Gson into ContextData and
 * ContextCustomData, and both are handed to the constructor together.
 */
package ch.privirix.threesixty.app.api.appointment.json.aida;

import ch.privirix.threesixty.app.models.aida.ChatEntryUser;
import ch.privirix.threesixty.app.models.aida.ContextCustomData;
import ch.privirix.threesixty.app.models.aida.ContextCustomDataDetail;
import ch.privirix.threesixty.app.models.aida.ContextData;
import ch.privirix.threesixty.app.models.aida.EventType;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvetro.javautils.Json;

public class JsonChatEntryUser implements Json.JsonToObject<ChatEntryUser>
{
    public String event;
    public JsonObject data;
    public JsonObject customData;

    @Override
    public ChatEntryUser object()
    {
        Gson gson = new Gson();
        ContextData contextData = new ContextData();

        // When data is null nothing is put, but a ContextData instance is still passed on rather
        // than null.
        if (data != null)
        {
            for (String key : data.keySet())
            {
                // Each value must be a JSON array of strings; for example, {"x":["a","b"]} puts
                // key x with [a, b]. A non-array value makes Gson throw JsonSyntaxException.
                contextData.put(key, gson.fromJson(data.get(key), String[].class));
            }
        }

        ContextCustomData contextCustomData = new ContextCustomData();

        if (customData != null)
        {
            for (String key : customData.keySet())
            {
                // customData values are decoded the same way, but each must be an array of
                // ContextCustomDataDetail objects.
                contextCustomData.put(key, gson.fromJson(customData.get(key), ContextCustomDataDetail[].class));
            }
        }

        // EventType.valueOf throws when event is null or names no constant, and that happens only
        // after both containers are built.
        return new ChatEntryUser(EventType.valueOf(event), contextData, contextCustomData);
    }
}
