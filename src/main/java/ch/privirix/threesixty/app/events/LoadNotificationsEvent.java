/*
 * Payload-free request posted on FocusBus, so only FocusBus subscribers receive it.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class LoadNotificationsEvent extends BaseEvent {
    private LoadNotificationsEvent() { }

    public static void post() { FocusBus.post(new LoadNotificationsEvent()); }
}
