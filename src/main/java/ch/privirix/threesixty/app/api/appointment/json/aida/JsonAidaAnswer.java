/*
 * Maps one answer option's key and value onto PossibleAnswer.
 */
package ch.privirix.threesixty.app.api.appointment.json.aida;

import ch.privirix.threesixty.app.models.aida.PossibleAnswer;

import com.calvetro.javautils.Json;

public class JsonAidaAnswer implements Json.JsonToObject<PossibleAnswer>
{
    public String key;
    public String value;

    @Override
    public PossibleAnswer object()
    {
        // The leading constructor argument is a fixed empty string; only key and value come from
        // the payload.
        return new PossibleAnswer("", key, value);
    }
}
