/*
 * Gives callers one entry point for listing and deleting notifications. The constructor builds the
 * endpoint wrappers, and each public method passes its arguments unchanged to the matching
 * wrapper's execute, which delivers the result through the given callback.
 */
package ch.privirix.threesixty.app.api.notifications;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.notifications.endpoints.DeleteNotification;
import ch.privirix.threesixty.app.api.notifications.endpoints.GetNotifications;

import retrofit2.Retrofit;

public class NotificationsApi extends ApiBase
{
    private final GetNotifications getNotifications;
    private final DeleteNotification deleteNotification;

    public NotificationsApi()
    {
        // One adapter serves both Service proxies, so both endpoints share the same backend base
        // URL and adapter settings.
        Retrofit retrofit = adapter(backendUrl());

        this.getNotifications = new GetNotifications(retrofit.create(GetNotifications.Service.class));
        this.deleteNotification = new DeleteNotification(retrofit.create(DeleteNotification.Service.class));
    }

    public void getNotifications(GetNotifications.Callback callback)
    {
        getNotifications.execute(callback);
    }

    public void deleteNotification(DeleteNotification.Request request, DeleteNotification.Callback callback)
    {
        deleteNotification.execute(request, callback);
    }
}
