/*
 * Payload-free event sent on UniversalBus; construction is possible only through post().
 */
package ch.privirix.threesixty.app.events;

import com.calvetro.androidutils.base.BaseEvent;

public class PrescriptionOrderedEvent extends BaseEvent {
    private PrescriptionOrderedEvent() {}

    public static void post() {
        UniversalBus.post(new PrescriptionOrderedEvent());
    }
}
