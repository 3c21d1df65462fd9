package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;

/**
 * One key/value pair of an answer, as sent to and read back from the conversation.
 */
public class ContextCustomDataDetail implements Serializable
{
    private final String key;
    private final String value;

    public ContextCustomDataDetail(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String key()
    {
        return key;
    }

    public String value()
    {
        return value;
    }
}
