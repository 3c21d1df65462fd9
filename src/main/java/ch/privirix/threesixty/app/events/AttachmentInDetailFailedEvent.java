/*
 * Reports a failed attachment for one appointment id, unlike the payload-free
 * AttachmentInBookingFailedEvent.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class AttachmentInDetailFailedEvent extends BaseEvent
{
    private final Long appointmentId;

    private AttachmentInDetailFailedEvent(Long appointmentId)
    {
        this.appointmentId = appointmentId;
    }

    /**
     * Posted on FocusBus rather than UniversalBus, so only objects registered with FocusBus
     * receive it.
     */
    public static void post(Long appointmentId)
    {
        FocusBus.post(new AttachmentInDetailFailedEvent(appointmentId));
    }

    public Long appointmentId()
    {
        return appointmentId;
    }
}
