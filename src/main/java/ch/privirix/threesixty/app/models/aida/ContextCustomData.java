/*
 * Maps each answer attribute to an array of key/value details, built empty or from a list of user
 * answers.
 */
package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ContextCustomData extends HashMap<String, ContextCustomDataDetail[]> implements Serializable
{
    public ContextCustomData()
    {
        super();
    }

    public ContextCustomData(List<UserAnswer> userAnswers)
    {
        super();

        for (UserAnswer userAnswer : userAnswers)
        {
            Object[] keys = userAnswer.keys();
            String[] values = userAnswer.values();

            // Each key is converted with toString and paired with the value at the same index, so
            // values needs at least as many entries as keys; a repeated attribute replaces the
            // earlier entry.
            ContextCustomDataDetail[] details = new ContextCustomDataDetail[keys.length];

            for (int i = 0; i < keys.length; i++)
            {
                details[i] = new ContextCustomDataDetail(keys[i].toString(), values[i]);
            }

            put(userAnswer.attribute(), details);
        }
    }
}
