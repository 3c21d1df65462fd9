/*
 * Payload-free event on UniversalBus; instances come only from the static post() method.
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class RequestPrescriptionEvent extends BaseEvent {
    private RequestPrescriptionEvent() { }

    public static void post() {
        UniversalBus.post(new RequestPrescriptionEvent());
    }
}
