/*
 * Payload-free event posted on UniversalBus; the private constructor leaves post() as its only
 * source.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class RefreshScreenEvent extends BaseEvent
{
    private RefreshScreenEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new RefreshScreenEvent());
    }
}
