/*
 * Payload-free event posted on UniversalBus, constructible only through the static post() method.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class ThryveDeviceAccessUpdateEvent extends BaseEvent
{
    private ThryveDeviceAccessUpdateEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new ThryveDeviceAccessUpdateEvent());
    }
}
