/*
 * Maps one chatbot action payload onto Action. The payload holds the action type, the answer
 * options, an attribute, an autoplay flag, the question lines and a raw question configuration
 * object. JsonChatEntryBot builds one of these for each entry in its actions array.
 */
package ch.privirix.threesixty.app.api.appointment.json.aida;

import ch.privirix.threesixty.app.models.aida.Action;
import ch.privirix.threesixty.app.models.aida.ActionType;
import ch.privirix.threesixty.app.models.aida.PossibleAnswer;

import com.google.gson.JsonObject;
import com.calvetro.javautils.Json;

public class JsonAidaAction implements Json.JsonToObject<Action>
{
    public ActionType type;
    public JsonAidaAnswer[] answers;
    public String attribute;
    public Boolean autoplay;
    public String[] question;
    public JsonObject questionConfig;

    @Override
    public Action object()
    {
        // A null answers array stays null; otherwise it becomes a PossibleAnswer array via
        // Json.array. autoplay gives 1 for a non-null true and 0 for false or null. The last
        // argument is always null.
        return new Action(type,
                answers != null ? Json.array(answers, PossibleAnswer.class) : null,
                attribute,
                autoplay != null && autoplay ? 1 : 0,
                question,
                questionConfig,
                null);
    }
}
