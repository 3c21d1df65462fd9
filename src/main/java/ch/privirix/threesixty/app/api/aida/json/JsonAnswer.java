/*
 * Holds one key/value answer from JSON. object() only returns a new plain Object, so
 * answer(attribute) is the conversion that builds a PossibleAnswer tagged with the given
 * attribute.
 */
package ch.privirix.threesixty.app.api.aida.json;

import ch.privirix.threesixty.app.models.aida.PossibleAnswer;

import com.calvetro.javautils.Json;

public class JsonAnswer implements Json.JsonToObject<Object>
{
    public String key;
    public String value;

    @Override
    public Object object()
    {
        return new Object();
    }

    public PossibleAnswer answer(String attribute)
    {
        return new PossibleAnswer(attribute, key, value);
    }
}
