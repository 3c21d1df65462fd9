/*
 * Serializable pair of the available appointment slots and an accompanying timeout; both are
 * stored and returned as given.
 */
package ch.privirix.threesixty.app.models.appointments;

import java.io.Serializable;
import java.util.List;

public class AppointmentSlots implements Serializable {

    private final Integer timeout;
    private final List<AppointmentSlot> slots;

    public AppointmentSlots(Integer timeout, List<AppointmentSlot> slots) {
        this.timeout = timeout;
        this.slots = slots;
    }

    public Integer timeout() {
        return timeout;
    }

    public List<AppointmentSlot> slots() {
        return slots;
    }
}
