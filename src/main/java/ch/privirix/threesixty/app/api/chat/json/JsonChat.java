/*
 * Receives a chat record decoded from JSON and builds the Chat model from it. The nested agent,
 * last message, message array and profile are each converted through their own object() methods by
 * the Json helpers.
 */
package ch.privirix.threesixty.app.api.chat.json;

import ch.privirix.threesixty.app.models.chat.Chat;
import ch.privirix.threesixty.app.models.chat.TriageAnswer;
import ch.privirix.threesixty.app.models.chat.Type;

import com.calvetro.javautils.Json;

import java.util.List;

public class JsonChat implements Json.JsonToObject<Chat>
{
    public Long caseId;
    public Long id;
    public JsonAgent lastAgent;
    public JsonMessage lastMessage;
    public JsonMessage[] messages;
    public JsonChatProfile profile;
    public Chat.Status status;
    public String title;
    public List<TriageAnswer> questionnaireSummary;
    public Type type;

    @Override
    public Chat object()
    {
        // The argument between title and type is always null, so no value for it comes from JSON.
        // The questionnaire list, status and type pass through unconverted.
        return new Chat(caseId, id, Json.jsonToObject(lastAgent), Json.jsonToObject(lastMessage), Json.list(messages),
                Json.jsonToObject(profile), status, title, null, type, questionnaireSummary);
    }
}
