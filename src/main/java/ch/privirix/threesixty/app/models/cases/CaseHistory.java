/*
 * Pairs a profile with either a case or an appointment. Each constructor sets one of the two and
 * leaves the other null. time() gives a single millisecond timestamp for whichever one is present.
 */
package ch.privirix.threesixty.app.models.cases;

import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.profiles.Profile;

public class CaseHistory
{
    private final Profile profile;
    private final Case caze;
    private final Appointment appointment;

    public CaseHistory(Profile profile, Case caze)
    {
        this.profile = profile;
        this.caze = caze;
        this.appointment = null;
    }

    public CaseHistory(Profile profile, Appointment appointment)
    {
        this.profile = profile;
        this.caze = null;
        this.appointment = appointment;
    }

    public Profile profile()
    {
        return profile;
    }

    public boolean hasCase()
    {
        return caze != null;
    }

    public boolean hasAppointment()
    {
        return appointment != null;
    }

    public Case caze()
    {
        return caze;
    }

    public Appointment appointment()
    {
        return appointment;
    }

    /**
     * A case takes precedence and yields its creation time. Otherwise the appointment's planned
     * time is used. It returns 0 only when the constructor was given a null case or appointment.
     */
    public long time()
    {
        if (hasCase())
        {
            return caze.created().getMillis();
        }
        else if (hasAppointment())
        {
            return appointment.getPlannedTime().getMillis();
        }

        return 0;
    }
}
