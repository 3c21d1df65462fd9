/*
 * Maps a reduced appointment payload onto AppointmentInfo: id, planned time, channel, doctor,
 * language and speciality. Nested objects are converted through Json.jsonToObject, and plannedTime
 * is parsed with DateFormat.timestampFull.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.api.treatments.json.JsonDoctor;
import ch.privirix.threesixty.app.formatters.DateFormat;
import ch.privirix.threesixty.app.models.appointments.Appointment;
import ch.privirix.threesixty.app.models.appointments.AppointmentInfo;

import com.calvetro.javautils.Json;

public class JsonAppointmentInfo implements Json.JsonToObject<AppointmentInfo>
{
    public Long id;
    public String plannedTime;
    public Boolean isVideoRequested;
    public JsonDoctor doctor;
    public String language;
    public JsonMedicalSpeciality medicalSpeciality;

    @Override
    public AppointmentInfo object()
    {
        // The channel is chosen as in JsonAppointment: a non-null true isVideoRequested gives
        // VIDEO, false or null gives PHONE, and the null test guards the unboxing.
        return new AppointmentInfo(
                id,
                DateFormat.timestampFull(plannedTime),
                isVideoRequested != null && isVideoRequested ? Appointment.Channel.VIDEO : Appointment.Channel.PHONE,
                Json.jsonToObject(doctor),
                language,
                Json.jsonToObject(medicalSpeciality)
        );
    }
}
