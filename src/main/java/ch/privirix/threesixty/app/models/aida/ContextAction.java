/*
 * Pairs an event type with its context data and an array of question configurations, forming one
 * item of a conversation context; all three are kept as given and returned by plain accessors.
 */
package ch.privirix.threesixty.app.models.aida;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class ContextAction implements Serializable
{
    private final EventType event;
    private final ContextData data;
    private final JsonObject[] questionConfigs;

    public ContextAction(EventType event, ContextData data, JsonObject[] questionConfigs)
    {
        this.event = event;
        this.data = data;
        this.questionConfigs = questionConfigs;
    }

    public EventType event()
    {
        return event;
    }

    public ContextData data()
    {
        return data;
    }

    public JsonObject[] questionConfigs()
    {
        return questionConfigs;
    }
}
