/*
 * Payload-free notice sent on UniversalBus; with a private constructor, instances exist only
 * through the static post() call.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AppointmentAttachmentUploadedEvent extends BaseEvent
{
    private AppointmentAttachmentUploadedEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new AppointmentAttachmentUploadedEvent());
    }
}
