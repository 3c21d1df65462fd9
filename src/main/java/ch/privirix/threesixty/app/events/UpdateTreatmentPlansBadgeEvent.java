/*
 * Posts a badge count on UniversalBus as a boxed Integer.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class UpdateTreatmentPlansBadgeEvent extends BaseEvent
{
    private final Integer number;

    private UpdateTreatmentPlansBadgeEvent(Integer number)
    {
        this.number = number;
    }

    public static void post(Integer number)
    {
        UniversalBus.post(new UpdateTreatmentPlansBadgeEvent(number));
    }

    /**
     * Unboxes the stored Integer, so an event posted with null throws NullPointerException here; a
     * count of 3 comes back as 3.
     */
    public int number()
    {
        return number;
    }
}
