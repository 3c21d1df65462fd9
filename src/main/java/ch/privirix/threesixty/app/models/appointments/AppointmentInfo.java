/*
 * Immutable, serializable summary of one booked appointment: id, planned time, channel, doctor,
 * language code and medical speciality. All values are fixed at construction. language(Context)
 * turns the stored code into a Language and falls back to the configured default booking language
 * when no code was stored.
 */
package ch.privirix.threesixty.app.models.appointments;

import android.content.Context;

import androidx.annotation.Nullable;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.models.common.Doctor;
import ch.privirix.threesixty.app.models.common.Language;

import java.io.Serializable;

import org.joda.time.DateTime;

public class AppointmentInfo implements Serializable {

    private final Long id;
    private final DateTime plannedTime;
    private final Doctor doctor;

    private final Appointment.Channel channel;

    /**
     * Raw language code; it is resolved only in language(Context).
     */
    private final String language;
    private final MedicalSpeciality medicalSpeciality;

    public AppointmentInfo(Long id, DateTime plannedTime, Appointment.Channel channel, Doctor doctor, String language, MedicalSpeciality medicalSpeciality) {
        this.id = id;
        this.plannedTime = plannedTime;
        this.doctor = doctor;
        this.channel = channel;
        this.language = language;
        this.medicalSpeciality = medicalSpeciality;
    }

    public Long id() {
        return id;
    }

    public boolean isVideoChannel() {
        return channel == Appointment.Channel.VIDEO;
    }

    public DateTime slotDate() {
        return plannedTime;
    }

    public Doctor doctor() {
        return doctor;
    }

    public Language language(Context context) {
        if (this.language == null) {
            return Privirix.appConfiguration.defaultBookingLanguage();
        }
        return Language.from(context, this.language);
    }

    public MedicalSpeciality getMedicalSpeciality() {
        return medicalSpeciality;
    }

    /**
     * Null when no speciality is attached; otherwise the speciality's name field.
     */
    @Nullable
    public String getMedicalSpecialityName() {
        if (medicalSpeciality != null) {
            return medicalSpeciality.name;
        }
        return null;
    }
}
