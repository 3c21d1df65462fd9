/*
 * Maps a skill payload onto MedicalSkill: languages are passed on as the raw array, and the
 * speciality array becomes a list through Json.list.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.models.appointments.MedicalSkill;

import com.calvetro.javautils.Json;

public class JsonMedicalSkill implements Json.JsonToObject<MedicalSkill>
{
    public String[] languages;
    public JsonMedicalSpeciality[] medicalSpecialities;

    @Override
    public MedicalSkill object()
    {
        return new MedicalSkill(languages, Json.list(medicalSpecialities));
    }
}
