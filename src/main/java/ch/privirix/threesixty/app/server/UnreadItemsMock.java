/*
 * Mock version of the unread-items endpoints. Fetching returns one document-section item after
 * Server.DELAY. Deleting always reports success without changing anything, so the same item comes
 * back on the next fetch.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.GetUnreadItems;
import ch.privirix.threesixty.app.models.unreadItems.UnreadItem;

import java.util.ArrayList;
import java.util.List;

public class UnreadItemsMock
{
    public static void getUnreadItems(GetUnreadItems.Callback callback)
    {
        List<UnreadItem> items = new ArrayList<>();

        // This single DOCUMENT_SECTION entry is enough to make unread markers appear. Its last
        // argument is null.
        items.add(new UnreadItem("1", "1", "1", UnreadItem.UnreadItemType.DOCUMENT_SECTION, null));

        Server.call(() -> callback.success(items), Server.DELAY);

    }

    public static void deleteUnreadItem(DeleteUnreadItem.Request items, DeleteUnreadItem.Callback callback)
    {
        // Nothing is removed, so the next getUnreadItems call returns the item again.
        Server.call(callback::success, Server.DELAY);
    }
}
