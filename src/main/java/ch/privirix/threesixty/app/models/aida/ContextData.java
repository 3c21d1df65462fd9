/*
 * Maps answer attributes to their raw key arrays, built empty, from user answers or by copying a
 * map of string arrays; a repeated attribute keeps only the last answer's keys.
 */
package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContextData extends HashMap<String, Object[]> implements Serializable
{
    public ContextData()
    {
        super();
    }

    public ContextData(List<UserAnswer> userAnswers)
    {
        super();

        for (UserAnswer userAnswer : userAnswers)
        {
            put(userAnswer.attribute(), userAnswer.keys());
        }
    }

    public ContextData(Map<String, String[]> data)
    {
        super();

        putAll(data);
    }
}
