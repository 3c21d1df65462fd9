/*
 * Maps a slot payload onto AppointmentSlot, keeping id as a String, unlike the Long appointment
 * ids, and parsing date with DateFormat.timestampFull.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.appointments.AppointmentSlot;

import com.calvetro.javautils.Json;

public class JsonAppointmentSlot implements Json.JsonToObject<AppointmentSlot>
{
    public String id;
    public String date;

    @Override
    public AppointmentSlot object()
    {
        return new AppointmentSlot(id, DateFormat.timestampFull(date));
    }
}
