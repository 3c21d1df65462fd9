/*
 * Payload-free event posted on UniversalBus; post() is the only way to create it.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AttachmentsReadyEvent extends BaseEvent
{
    private AttachmentsReadyEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new AttachmentsReadyEvent());
    }
}
