/*
 * Holds one doctor as parsed from the favorites JSON and converts it into the Doctor model through
 * object().
 */
package ch.privirix.threesixty.app.api.doctors.json;

import ch.privirix.threesixty.app.models.common.Doctor;

import com.calvetro.javautils.Json;

public class JsonFavoriteDoctor implements Json.JsonToObject<Doctor>
{
    public Long id;
    public String fullName;
    public String preferredLanguage;
    public String initials;
    public String photoUrl;
    public Boolean isAvailable;
    public String speciality;

    @Override
    public Doctor object()
    {
        // The sixth constructor argument is the literal true, so every Doctor built here gets it
        // regardless of the JSON. The other fields pass through unchanged, nulls included.
        return new Doctor(
                id,
                fullName,
                preferredLanguage,
                initials,
                photoUrl,
                true,
                isAvailable,
                speciality
        );
    }
}
