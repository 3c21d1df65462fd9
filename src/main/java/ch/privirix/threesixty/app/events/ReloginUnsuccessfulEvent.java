/*
 * Payload-free failure event sent on UniversalBus, constructed only through post().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class ReloginUnsuccessfulEvent extends BaseEvent
{
    private ReloginUnsuccessfulEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new ReloginUnsuccessfulEvent());
    }
}
