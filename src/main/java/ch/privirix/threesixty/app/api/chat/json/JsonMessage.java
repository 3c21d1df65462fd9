/*
 * Carries one chat message decoded from JSON and builds a Message. The date string is parsed with
 * DateFormat.timestampFull, and the joining agent is converted through JsonAgent.
 */
package ch.privirix.threesixty.app.api.chat.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.chat.Message;

import com.calvetro.javautils.Json;

public class JsonMessage implements Json.JsonToObject<Message>
{
    public String id;
    public String attachmentId;
    public String date;
    public JsonAgent joiner;
    public Message.StatusChange statusChange;
    public Message.Sender sender;
    public String text;
    public Message.Type type;

    @Override
    public Message object()
    {
        // The constructor takes sender before statusChange, the reverse of the field order above,
        // so keep that argument order when editing.
        return new Message(id, attachmentId, DateFormat.timestampFull(date), Json.jsonToObject(joiner), sender, statusChange, text, type);
    }
}
