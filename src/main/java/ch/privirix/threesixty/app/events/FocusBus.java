/*
 * Static wrapper around its own EventBus instance, apart from UniversalBus and the library's
 * default bus.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.javautils.Bus;

import org.greenrobot.eventbus.EventBus;

public class FocusBus
{
    /**
     * Events posted here reach only objects registered here through register(); unregister()
     * removes them again.
     */
    private static final EventBus bus = new EventBus();

    private FocusBus()
    {
    }

    public static void register(Object object)
    {
        Bus.register(object, bus);
    }

    public static void unregister(Object object)
    {
        Bus.unregister(object, bus);
    }

    public static void post(Object event)
    {
        bus.post(event);
    }
}
