/*
 * Payload-free failure notice sent on UniversalBus, constructed only inside post().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AttachmentInBookingFailedEvent extends BaseEvent
{
    private AttachmentInBookingFailedEvent() { }

    public static void post() { UniversalBus.post(new AttachmentInBookingFailedEvent()); }
}
