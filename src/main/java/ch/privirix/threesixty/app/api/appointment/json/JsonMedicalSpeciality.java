/*
 * Maps a speciality payload onto MedicalSpeciality by passing skillId, name, typeKey and value
 * unchanged and in field order. JsonAppointment, JsonAppointmentInfo and JsonMedicalSkill nest
 * this type.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.models.appointments.MedicalSpeciality;

import com.calvetro.javautils.Json;

public class JsonMedicalSpeciality implements Json.JsonToObject<MedicalSpeciality>
{
    public Long skillId;
    public String name;
    public String typeKey;
    public String value;

    @Override
    public MedicalSpeciality object()
    {
        return new MedicalSpeciality(
                skillId,
                name,
                typeKey,
                value
        );
    }
}
