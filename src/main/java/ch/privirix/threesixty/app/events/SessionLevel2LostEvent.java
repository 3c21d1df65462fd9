/*
 * Payload-free event sent on UniversalBus; the private constructor leaves post() as its only
 * source.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class SessionLevel2LostEvent extends BaseEvent
{
    private SessionLevel2LostEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new SessionLevel2LostEvent());
    }
}
