/*
 * Payload-free event posted on UniversalBus through post(), the only path that constructs one.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AppointmentCreatedEvent extends BaseEvent
{
    private AppointmentCreatedEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new AppointmentCreatedEvent());
    }
}
