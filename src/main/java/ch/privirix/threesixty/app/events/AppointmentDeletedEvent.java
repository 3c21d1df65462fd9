/*
 * Carries one appointment id over UniversalBus to subscribers, who read it back through
 * appointmentId().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AppointmentDeletedEvent extends BaseEvent
{
    private final Long appointmentId;

    private AppointmentDeletedEvent(Long appointmentId)
    {
        this.appointmentId = appointmentId;
    }

    /**
     * The boxed id is stored as passed, so null is accepted and handed on unchanged.
     */
    public static void post(Long appointmentId)
    {
        UniversalBus.post(new AppointmentDeletedEvent(appointmentId));
    }

    public Long appointmentId()
    {
        return appointmentId;
    }
}
