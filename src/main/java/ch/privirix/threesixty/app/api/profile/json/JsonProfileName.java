/*
 * Reads a profile's id, names and colour code from JSON and builds a ProfileName from them
 * unchanged.
 */
package ch.privirix.threesixty.app.api.profile.json;

import ch.privirix.threesixty.app.models.profiles.ProfileName;

import com.calvetro.javautils.Json;

public class JsonProfileName implements Json.JsonToObject<ProfileName>
{
    public Long id;
    public String firstName;
    public String lastName;
    public String hexColorCode;

    @Override
    public ProfileName object()
    {
        return new ProfileName(id, firstName, lastName, hexColorCode);
    }
}
