/*
 * Static wrapper around a private EventBus instance used by most events in this package.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.javautils.Bus;

import org.greenrobot.eventbus.EventBus;

public class UniversalBus
{
    /**
     * This instance is separate from FocusBus's, so a subscriber must register on the same bus its
     * event is posted to, or it never receives it.
     */
    private static final EventBus bus = new EventBus();

    private UniversalBus()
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
