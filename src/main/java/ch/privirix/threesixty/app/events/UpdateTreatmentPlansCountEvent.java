/*
 * Payload-free event on UniversalBus; the private constructor makes post() the only way to raise
 * it.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class UpdateTreatmentPlansCountEvent extends BaseEvent
{
    private UpdateTreatmentPlansCountEvent() {
    }

    public static void post() {
        UniversalBus.post(new UpdateTreatmentPlansCountEvent());
    }
}
