/*
 * Payload-free event sent on UniversalBus; post() is the only way to create one.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class ProfileDeletedEvent extends BaseEvent
{
    private ProfileDeletedEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new ProfileDeletedEvent());
    }
}
