/*
 * Provides one fixed notification and a delete that always reports success, both through
 * Server.call.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.notifications.endpoints.DeleteNotification;
import ch.privirix.threesixty.app.api.notifications.endpoints.GetNotifications;
import ch.privirix.threesixty.app.models.notifications.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationsMock {
    public static void getNotifications(final GetNotifications.Callback callback) {
        final List<Notification> notifications = new ArrayList<>();

        // The only entry has id 1L and the type key Account.SendLocation; its last five arguments
        // are null.
        notifications.add(new Notification(1L, "Account.SendLocation", "Location", "We need to request your location. Proceed?", null, null, null, null, null));

        Server.call(() -> callback.success(notifications), 0.5f);
    }

    public static void deleteNotification(DeleteNotification.Request request,
                                          final DeleteNotification.Callback callback) {
        // The request is never read, so any id reports success. getNotifications rebuilds its list
        // on every call, so the deleted entry comes back the next time.
        Server.call(callback::success, 0.5f);
    }
}
