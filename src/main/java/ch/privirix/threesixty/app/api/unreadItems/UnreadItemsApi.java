package ch.privirix.threesixty.app.api.unreadItems;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.DeleteUnreadItem;
import ch.privirix.threesixty.app.api.unreadItems.endpoints.GetUnreadItems;

import retrofit2.Retrofit;

/**
 * Facade over the unread item endpoints. Each method only delegates to its endpoint.
 */
public class UnreadItemsApi extends ApiBase
{
    private final GetUnreadItems getUnreadItems;
    private final DeleteUnreadItem deleteUnreadItem;

    public UnreadItemsApi()
    {
        Retrofit retrofit = adapter(backendUrl());

        this.getUnreadItems = new GetUnreadItems(retrofit.create(GetUnreadItems.Service.class));
        this.deleteUnreadItem = new DeleteUnreadItem(retrofit.create(DeleteUnreadItem.Service.class));
    }

    public void getUnreadItems(GetUnreadItems.Callback callback)
    {
        getUnreadItems.execute(callback);
    }

    public void deleteUnreadItem(DeleteUnreadItem.Request request, DeleteUnreadItem.Callback callback)
    {
        deleteUnreadItem.execute(request, callback);
    }
}
