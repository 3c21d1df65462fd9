/*
 * Wraps an unread item for a document badge update posted on UniversalBus.
 */
package ch.privirix.threesixty.app.events;

import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;

import com.calvetro.androidutils.base.BaseEvent;

public class UpdateDocumentBadgeEvent extends BaseEvent
{
    private final UnreadItem unreadItem;

    private UpdateDocumentBadgeEvent(UnreadItem unreadItem)
    {
        this.unreadItem = unreadItem;
    }

    public static void post(UnreadItem unreadItem)
    {
        UniversalBus.post(new UpdateDocumentBadgeEvent(unreadItem));
    }

    /**
     * Returns null instead of throwing when the event was posted with a null item; otherwise
     * delegates to the item's id().
     */
    public String id()
    {
        return (unreadItem != null) ? unreadItem.id() : null;
    }

    public UnreadItem getUnreadItem()
    {
        return unreadItem;
    }
}
