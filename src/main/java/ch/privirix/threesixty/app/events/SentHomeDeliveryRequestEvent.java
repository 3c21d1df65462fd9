/*
 * Payload-free event posted on FocusBus, so it reaches only FocusBus subscribers.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class SentHomeDeliveryRequestEvent extends BaseEvent
{
    private SentHomeDeliveryRequestEvent()
    {
    }

    public static void post()
    {
        FocusBus.post(new SentHomeDeliveryRequestEvent());
    }
}
