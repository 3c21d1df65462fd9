/*
 * Payload-free event sent on UniversalBus; the private constructor leaves post() as its only
 * source.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class MedicalInformationEvent extends BaseEvent
{
    private MedicalInformationEvent()
    {
    }

    public static void post()
    {
        UniversalBus.post(new MedicalInformationEvent());
    }
}
