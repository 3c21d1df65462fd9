/*
 * Maps a payload that carries only a languages array onto Skills, passing the array through
 * unchanged.
 */
package ch.privirix.threesixty.app.api.appointment.json;

import ch.privirix.threesixty.app.models.appointments.Skills;

import com.calvetro.javautils.Json;

public class JsonSkills implements Json.JsonToObject<Skills>
{
    public String[] languages;

    @Override
    public Skills object()
    {
        return new Skills(languages);
    }
}
