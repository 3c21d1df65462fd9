/*
 * Wraps an earlier appointment so it can be offered and picked as the case a new booking belongs
 * to. id() is the appointment's group id, and the selected flag starts false and changes only
 * through select.
 */
package ch.privirix.threesixty.app.models.appointments;

public class ExistingCase {

    private final Appointment appointment;
    private boolean selected;

    public ExistingCase(Appointment appointment) {
        this.appointment = appointment;
        this.selected = false;
    }

    public Long id() {
        return appointment.getGroupId();
    }

    public String date() {
        return appointment.dateFull();
    }

    /**
     * False when the appointment has no reason.
     */
    public boolean hasAidaConversation() {
        if (appointment.getReason() != null){
            return appointment.getReason().hasChat();
        }

        return false;
    }

    public String symptoms() {
        return appointment.getReason().getSymptoms();
    }

    public void select(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public Appointment appointment() {
        return appointment;
    }
}
