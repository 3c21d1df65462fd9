/*
 * Maps a slot array plus a timeout onto AppointmentSlots, turning the array into a list with
 * Json.list.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.models.appointments.AppointmentSlots;

import com.calvetro.javautils.Json;

public class JsonAppointmentSlots implements Json.JsonToObject<AppointmentSlots>
{
    public Integer timeout;
    public JsonAppointmentSlot[] slots;

    @Override
    public AppointmentSlots object()
    {
        // A null timeout becomes 0, so the value passed on is never null.
        return new AppointmentSlots(timeout != null ? timeout : 0, Json.list(slots));
    }
}
