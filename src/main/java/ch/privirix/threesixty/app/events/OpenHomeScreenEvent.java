/*
 * Payload-free event posted on UniversalBus, created only inside the static post() method.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class OpenHomeScreenEvent extends BaseEvent
{
    private OpenHomeScreenEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new OpenHomeScreenEvent());
    }
}
