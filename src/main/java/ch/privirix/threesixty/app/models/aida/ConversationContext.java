/*
 * Holds the session id, a sequence number and the ordered context actions of one conversation,
 * exactly as passed to the constructor and returned unchanged by its accessors.
 */
package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;

public class ConversationContext implements Serializable
{
    private final String sessionId;
    private final Integer sequence;
    private final ContextAction[] context;

    public ConversationContext(String sessionId, Integer sequence, ContextAction[] context)
    {
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.context = context;
    }

    public String sessionId()
    {
        return sessionId;
    }

    public Integer sequence()
    {
        return sequence;
    }

    public ContextAction[] context()
    {
        return context;
    }
}
