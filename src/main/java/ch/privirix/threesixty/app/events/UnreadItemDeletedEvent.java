/*
 * Carries the string id of a deleted unread item to UniversalBus subscribers; the id is stored as
 * passed, without validation.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class UnreadItemDeletedEvent extends BaseEvent
{
    private final String id;

    private UnreadItemDeletedEvent(String id)
    {
        this.id = id;
    }

    public static void post(String id)
    {
        UniversalBus.post(new UnreadItemDeletedEvent(id));
    }

    public String id()
    {
        return id;
    }
}
