/*
 * Holds an immutable set of starting values for a conversation: a profile id, a gender string and
 * an intent. Values are stored as given, and any of them may be null.
 */
package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;

public class InitialContext implements Serializable
{
    private final Long profileId;
    private final String gender;
    private final ConversationIntent intent;

    public InitialContext(Long profileId, String gender, ConversationIntent intent)
    {
        this.profileId = profileId;
        this.gender = gender;
        this.intent = intent;
    }

    public Long profileId()
    {
        return profileId;
    }

    public String gender()
    {
        return gender;
    }

    public ConversationIntent intent()
    {
        return intent;
    }
}
