/*
 * Posts a Runnable on FocusBus for a subscriber to fetch through runnable().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class SendLocationEvent extends BaseEvent
{
    private final Runnable runnable;

    private SendLocationEvent(Runnable runnable)
    {
        this.runnable = runnable;
    }

    /**
     * The event only stores the Runnable and never runs it itself.
     */
    public static void post(Runnable runnable)
    {
        FocusBus.post(new SendLocationEvent(runnable));
    }

    public Runnable runnable()
    {
        return runnable;
    }
}
