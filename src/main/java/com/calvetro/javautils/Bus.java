package com.calvetro.javautils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Registers any object on an EventBus: an object already registered is left as it is, and an
 * object without @Subscribe methods is simply not registered.
 */
public class Bus
{
    private Bus()
    {
    }

    public static void register(Object subscriber, EventBus bus)
    {
        if (!bus.isRegistered(subscriber))
        {
            try
            {
                bus.register(subscriber);
            }
            catch (EventBusException e)
            {
                // no @Subscribe method: nothing to deliver to this object
            }
        }
    }

    public static void unregister(Object subscriber, EventBus bus)
    {
        if (bus.isRegistered(subscriber))
        {
            bus.unregister(subscriber);
        }
    }
}
