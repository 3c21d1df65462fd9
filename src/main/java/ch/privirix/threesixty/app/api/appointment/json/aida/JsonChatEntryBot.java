/*
 * Maps the bot side of a chat entry onto ChatEntryBot by wrapping a ConverseAction built from the
 * event name, the converted actions and the raw metadata object.
 */
package ch.privirix.threesixty.app.api.appointment.json.aida;

import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ChatEntryBot;
import ch.privirix.threesixty.app.models.aida.ConverseAction;
import ch.privirix.threesixty.app.models.aida.EventType;

import com.google.gson.JsonObject;
import com.calvetro.javautils.Json;

public class JsonChatEntryBot implements Json.JsonToObject<ChatEntryBot>
{
    public String event;
    public JsonAidaAction[] actions;
    public JsonObject metadata;

    @Override
    public ChatEntryBot object()
    {
        // The first two ConverseAction arguments are fixed to an empty string and 0.
        // EventType.valueOf needs event to match a constant name exactly; otherwise it throws
        // IllegalArgumentException, or NullPointerException when event is null. A null actions
        // array stays null.
        return new ChatEntryBot(new ConverseAction(
                "",
                0,
                EventType.valueOf(event),
                actions != null ? Json.array(actions, Action.class) : null,
                metadata));
    }
}
