/*
 * Holds a serializable case: its id, owning profile id, creation time, appointments and reason for
 * encounter. It also provides helpers that format the creation time in the locale from
 * LocaleHelper.
 */
package ch.privirix.threesixty.app.models.cases;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.helpers.LocaleHelper;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.ReasonForEncounter;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class Case implements Serializable
{
    private final Long caseId;
    private final Long profileId;
    private final DateTime created;
    private final List<Appointment> appointments;
    private final ReasonForEncounter reason;

    public Case(Long caseId, Long profileId, DateTime created, List<Appointment> appointments, ReasonForEncounter reason)
    {
        this.caseId = caseId;
        this.profileId = profileId;
        this.created = created;
        this.appointments = appointments;
        this.reason = reason;
    }

    public Long caseId()
    {
        return caseId;
    }

    public DateTime created()
    {
        return created;
    }

    public ReasonForEncounter reason()
    {
        return reason;
    }

    public Long profileId()
    {
        return profileId;
    }

    /**
     * Needs a non-null list. An empty list gives false.
     */
    public boolean hasAppointments()
    {
        return !appointments.isEmpty();
    }

    public List<Appointment> appointments()
    {
        return appointments;
    }

    /**
     * Formats a range from the creation time to that time plus the configured slot length in
     * minutes. For example, a case created at 10:00 with a 30-minute slot gives a range from 10:00
     * to 10:30.
     */
    public String dateFull()
    {
        DateTime start = created;
        DateTime end = start.plusMinutes(Privirix.appConfiguration.appointmentSlotDuration());

        return DateFormat.dayMonthDateShortHoursMinutes(start, end, LocaleHelper.locale());
    }

    /**
     * Formats only the creation time, with no end time.
     */
    public String dateOnlyStart()
    {
        return DateFormat.dayMonthDateShortHoursMinutes(created, LocaleHelper.locale());
    }
}
