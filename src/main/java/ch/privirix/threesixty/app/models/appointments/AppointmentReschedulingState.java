/*
 * Tracks the choices made while moving an existing appointment to a new slot. The appointment id,
 * profile id and two origin flags are fixed, while the doctor, language, channel and slot can
 * change. The constructor fills in a doctor when none is given and starts with no slot and
 * unlocked. slot(...) and language(...) ignore null, so once a value is set it cannot be cleared
 * through them.
 */
package ch.privirix.threesixty.app.models.appointments;

import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;

public class AppointmentReschedulingState {

    private final Long id;
    private final Long profileId;
    private final Boolean createdByPrivirix;
    private final Boolean doctorPreselectedByPrivirix;

    @Nullable
    private Doctor doctor;
    private Language language;
    private Appointment.Channel channel;
    private AppointmentSlot slot;
    /**
     * Starts false; only setLocked changes it.
     */
    private Boolean locked;

    public AppointmentReschedulingState(Long id, Long profileId, @Nullable Doctor doctor, @Nullable Language language, Appointment.Channel channel, Boolean createdByPrivirix, Boolean doctorPreselectedByPrivirix) {
        this.id = id;
        this.profileId = profileId;
        this.createdByPrivirix = createdByPrivirix;
        this.doctorPreselectedByPrivirix = doctorPreselectedByPrivirix;
        this.doctor = initialDoctor(doctor, doctorPreselectedByPrivirix);
        this.language = language;
        this.channel = channel;
        this.slot = null;
        this.locked = false;
    }

    /**
     * A given doctor wins. Otherwise the preselected flag picks the preselected placeholder, and
     * without that flag the all-doctors choice is used.
     */
    private Doctor initialDoctor(@Nullable Doctor doctor, Boolean doctorPreselectedByPrivirix) {
        if (doctor != null) {
            return doctor;
        }
        if (doctorPreselectedByPrivirix) {
            return Doctor.preselectedByPrivirix();
        }
        return Doctor.allDoctors();
    }

    public Long id() {
        return id;
    }

    public Long profileId() {
        return profileId;
    }

    public Language language() {
        return language;
    }

    public void language(Language preferredLanguage) {
        if (preferredLanguage != null) {
            this.language = preferredLanguage;
        }
    }

    @Nullable
    public Doctor doctor() {
        return doctor;
    }

    public void doctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public Appointment.Channel channel() {
        return channel;
    }

    public void channel(Appointment.Channel channel) {
        this.channel = channel;
    }

    @Nullable
    public AppointmentSlot slot() {
        return slot;
    }

    public void slot(@Nullable AppointmentSlot slot) {
        if (slot != null) {
            this.slot = slot;
        }
    }

    /**
     * False until a non-null slot has been passed to slot(...).
     */
    public boolean hasSlot() {
        return slot != null;
    }

    public boolean createdByPrivirix() {
        // A null flag reads as false, here and in doctorPreselectedByPrivirix.
        return createdByPrivirix != null && createdByPrivirix;
    }

    public boolean doctorPreselectedByPrivirix() {
        return doctorPreselectedByPrivirix != null && doctorPreselectedByPrivirix;
    }

    public boolean locked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
