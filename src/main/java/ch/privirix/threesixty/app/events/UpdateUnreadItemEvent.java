/*
 * Posts a list of unread items on UniversalBus.
 */
package ch.privirix.threesixty.app.events;

import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;

import com.calvetro.androidutils.base.BaseEvent;

import java.util.List;

public class UpdateUnreadItemEvent extends BaseEvent
{
    private final List<UnreadItem> unreadItems;

    private UpdateUnreadItemEvent(List<UnreadItem> unreadItems)
    {
        this.unreadItems = unreadItems;
    }

    public List<UnreadItem> unreadItems()
    {
        return unreadItems;
    }

    /**
     * The list reference is kept and returned as is, so the poster and every subscriber share the
     * same list object, and a change made by one is seen by the others.
     */
    public static void post(List<UnreadItem> unreadItems)
    {
        UniversalBus.post(new UpdateUnreadItemEvent(unreadItems));
    }
}
