/*
 * Maps a parsed doctor to a Doctor model, copying its id, name, initials, photo, favorite flag and
 * speciality.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.models.common.Doctor;

import com.calvetro.javautils.Json;

public class JsonDoctor implements Json.JsonToObject<Doctor>
{
    public Long id;
    public String fullName;
    public String initials;
    public String photoUrl;
    public Boolean isFavorite;
    public String speciality;

    @Override
    public Doctor object()
    {
        // The empty string and true are fixed third and seventh constructor arguments; no JSON
        // field feeds them.
        return new Doctor(id, fullName, "", initials, photoUrl, isFavorite, true, speciality);
    }
}
