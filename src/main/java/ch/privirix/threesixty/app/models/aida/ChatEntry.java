/*
 * One turn of the chat: a user entry with an optional bot entry; the one-argument constructor
 * leaves the bot null, which hasBot reports as false.
 */
package ch.privirix.threesixty.app.models.aida;

import java.io.Serializable;

public class ChatEntry implements Serializable
{
    private final ChatEntryBot bot;
    private final ChatEntryUser user;

    public ChatEntry(ChatEntryUser user)
    {
        this.user = user;
        this.bot = null;
    }

    public ChatEntry(ChatEntryUser user, ChatEntryBot bot)
    {
        this.user = user;
        this.bot = bot;
    }

    public boolean hasBot()
    {
        return (bot != null);
    }

    public ChatEntryBot bot()
    {
        return bot;
    }

    public ChatEntryUser user()
    {
        return user;
    }
}
