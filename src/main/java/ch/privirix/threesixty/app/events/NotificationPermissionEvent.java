/*
 * Broadcasts on UniversalBus whether notifications are allowed.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class NotificationPermissionEvent extends BaseEvent
{
    private final boolean allowNotification;

    private NotificationPermissionEvent(boolean allowNotification)
    {
        this.allowNotification = allowNotification;
    }

    public boolean allowNotification()
    {
        return allowNotification;
    }

    /**
     * The boolean is fixed at post time, and subscribers read it through allowNotification(); each
     * change needs a new post.
     */
    public static void post(boolean allowNotification)
    {
        UniversalBus.post(new NotificationPermissionEvent(allowNotification));
    }
}
